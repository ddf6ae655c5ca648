/*
 * Keeps the party threshold logic over the plugin's shared votes counter and fires VotePartyStart
 * on request; getinstance returns the copy stored on the plugin.
 */
package me.ulrich.voteparty.api;

import me.ulrich.voteparty.VoteParty;
import me.ulrich.voteparty.events.VotePartyStart;
import me.ulrich.voteparty.manager.Config;

import org.bukkit.Bukkit;

public class VotePartyAPI {

    public static VotePartyAPI getinstance(){
        return VoteParty.getMain().getVotepartyapi();
    }

    public void addVote(int number){
        VoteParty.getMain().votes = VoteParty.getMain().getVotes() + number;
    }

    public boolean checkIsParty(){
        try{
            // The party is due once the counter reaches Votes.party.tostart: with 50, a count of
            // 49 gives false and 50 gives true.
            if(VoteParty.getMain().getVotes() < getVotesToStart()){
                return false;
            }
            return true;
        }catch(Exception e){
            return false;
        }
    }

    public int missingVotes(){
        try{
            // Goes negative once the counter passes the threshold, e.g. 52 against 50 gives -2.
            return getVotesToStart() - VoteParty.getMain().getVotes();
        }catch(Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    public void setVotes(int num){
        VoteParty.getMain().votes = num;
        checkIsParty();
    }

    public void startParty(){
        try{
            VotePartyStart event = new VotePartyStart();

            // Fires the event for listeners to act on; this method changes no counter itself.
            Bukkit.getPluginManager().callEvent(event);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void resetVotes(){
        VoteParty.getMain().votes = 0;
    }

    public Integer getVotesToStart(){
        try{
            return Config.getInteger("Votes.party.tostart");
        }catch(Exception e){
            e.printStackTrace();
        }
        return 0;
    }
}
