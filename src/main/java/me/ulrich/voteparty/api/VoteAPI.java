/*
 * Per-player vote bookkeeping on top of VotesManager's player map, which is keyed by the player's
 * UUID string. Each PlayerVotes record holds a nick, a lifetime total, points, the last vote time
 * in epoch seconds and a map from a date key to a VoteDate holding that key's count. addVote reads
 * the current count through getVotes, fills in missing records and date entries, updates the
 * counters and hands the record to VotesManager.saveVote; getRewards runs the configured console
 * commands and sends the broadcast and personal messages.
 */
package me.ulrich.voteparty.api;

import java.util.HashMap;
import java.util.Iterator;

import me.ulrich.voteparty.VoteParty;
import me.ulrich.voteparty.manager.Config;
import me.ulrich.voteparty.manager.VotesManager;
import me.ulrich.voteparty.types.PlayerVotes;
import me.ulrich.voteparty.types.VoteDate;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class VoteAPI {

    public static VoteAPI getInstance(){
        return VoteParty.getMain().getVotesapi();
    }

    /**
     * Returns the count stored under date, first creating a record with a zero entry for that
     * date, stamped with VotesManager's current month and year, when the player has none. Any
     * exception yields 0, including a record that exists but has no entry for date or has a null
     * date map.
     */
    public Integer getVotes(Player player, String date){
        try {
            if(!VotesManager.getInstance().getPlayerVotes().containsKey(player.getUniqueId().toString())){

                HashMap<String, VoteDate> votelist = new HashMap<String, VoteDate>();

                votelist.put(date,
                        new VoteDate(date, 0,
                                VotesManager.getInstance().getCurDate().getMonthValue(),
                                VotesManager.getInstance().getCurDate().getYear()));

                VotesManager.getInstance().getPlayerVotes().put(player.getUniqueId().toString(),
                        new PlayerVotes(player.getUniqueId().toString(), player.getName(), 0, 0,0L,votelist));
            }
            return VotesManager.getInstance().getPlayerVotes().get(player.getUniqueId().toString())
                    .getVotes().get(date).getTotal();
        }catch (Exception e){
            return 0;
        }
    }

    public int addVote(Player player, int amount, String date){
        try {
            // Epoch seconds, not milliseconds; the status and top lists multiply by 1000 before
            // formatting.
            long ago = System.currentTimeMillis() / 1000L;

            if (!VotesManager.getInstance().getPlayerVotes().containsKey(player.getUniqueId().toString())) {
                // The new record starts with a null date map, which the block below replaces.
                VotesManager.getInstance().getPlayerVotes().put(player.getUniqueId().toString(),
                        new PlayerVotes(player.getUniqueId().toString(), player.getName(), 0, 0, 0L, null));
            }

            PlayerVotes vote = VotesManager.getInstance().getPlayerVotes().get(player.getUniqueId().toString());

            // For a record just created above, getVotes hits the null map, catches the error and
            // returns 0, so newvotes equals amount.
            int votes = getVotes(player, date);
            int newvotes = votes + amount;

            try {
                if (vote.getVotes() == null) {
                    HashMap<String, VoteDate> votelist = new HashMap<String, VoteDate>();
                    votelist.put(date, new VoteDate(date, newvotes,
                            VotesManager.getInstance().getCurDate().getMonthValue(),
                            VotesManager.getInstance().getCurDate().getYear()));
                    vote.setVotes(votelist);
                }
                // Adds the date entry when missing; either way setTotal below writes newvotes,
                // e.g. 3 stored votes plus amount 1 gives 4.
                if( ! vote.getVotes().containsKey(date) ){
                    vote.getVotes().put(date, new VoteDate(date, newvotes,
                            VotesManager.getInstance().getCurDate().getMonthValue(),
                            VotesManager.getInstance().getCurDate().getYear()));
                }
            }catch (Exception ignored){
            }

            vote.getVotes().get(date).setTotal(newvotes);
            // Points grow by points-per-vote once per call, whatever amount is, while the lifetime
            // total grows by amount.
            vote.setPoints(vote.getPoints() + Config.getInteger("Votes.points-per-vote"));
            vote.setTotalVotes(vote.getTotalVotes() + amount);
            vote.setLastVote(ago);

            updatePlayerVotes(player, vote);

            return newvotes;
        }catch(Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    public void updatePlayerVotes(Player player, PlayerVotes vote){
        VotesManager.getInstance().saveVote(vote);
    }

    public void getRewards(Player player){
        // Each of the three blocks has its own try, so a failing reward command does not stop the
        // broadcast or the player messages.
        try{
            Iterator<String> rewards = Config.getTextList("Votes.rewards.commands").iterator();
            if(rewards.hasNext()){
                while(rewards.hasNext()){
                    String reward = rewards.next();
                    reward = reward.replace("%player%", player.getName());
                    // Only a leading slash is removed; slashes inside the arguments stay.
                    reward = reward.replaceFirst("^/","");
                    // Runs as the console sender, so the command is not limited by the voter's
                    // permissions.
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), reward);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        try{
            Iterator<String> messages = Config.getTextList("Messages.Vote.broadcast_message").iterator();
            if(messages.hasNext()){
                while(messages.hasNext()){
                    String Msg = messages.next();
                    try {
                        Msg = Msg.replace("%player%", player.getName());
                        // The vote is already counted, so this is what is still missing. With tostart
                        // 50 and 45 counted, it prints 5.
                        Msg = Msg.replace("%missing_votes%", VoteParty.getMain().getVotepartyapi().missingVotes() + "");
                    }catch(Exception ignored){}
                    Bukkit.broadcastMessage(Config.getColor(Msg));
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        try{
            Iterator<String> messages = Config.getTextList("Messages.Vote.player_message").iterator();
            if(messages.hasNext()){
                while(messages.hasNext()){
                    String Msg = messages.next();
                    // Player messages get colour codes but no %player% or %missing_votes%
                    // replacement.
                    player.sendMessage(Config.getColor(Msg));
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
