/*
 * Handles the player command, which shows one player's vote record, lists the configured vote
 * links, shows the monthly top list or prints player help. Subcommands match by English name,
 * case-insensitive, or by an exact entry in the matching Aliases list. The outer test is inverted:
 * every subcommand that is not topvotes goes to the first branch, and the final else builds the
 * top list. Data comes from VotesManager's player map, keyed by UUID string, and from the ranking
 * returned by ReloadTopVotes.getTopVotes.
 */
package me.ulrich.voteparty.commands;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import me.ulrich.voteparty.manager.Config;
import me.ulrich.voteparty.manager.VotesManager;
import me.ulrich.voteparty.tasks.ReloadTopVotes;
import me.ulrich.voteparty.types.PlayerVotes;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class VoteCommands implements CommandExecutor
{
    public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args) {

        if (args.length == 0) {
            // With no arguments the command re-runs itself as voteparty help for the same sender.
            Bukkit.dispatchCommand(sender, "voteparty help");
        }
        else if (!args[0].equalsIgnoreCase("topvotes") && !Config.getTextList("Aliases.topvotes").contains(args[0])) {
            if (args[0].equalsIgnoreCase("status") || Config.getTextList("Aliases.status").contains(args[0])) {

                // status takes at most one player name; with none, the sender has to be a player
                // to be the target.
                if(args.length > 2){
                    sender.sendMessage(Config.getText("Messages.Command.error_usage").replace("%command%", label).replace("%use%", args[0].toString()+" [player]"));
                    return true;
                }
                Player onplayer = null;
                if(args.length == 2){
                    Player player = null;
                    // Only online players are found by name.
                    try{player= Bukkit.getPlayer(args[1]);}catch(Exception ignored){}
                    if(player==null){
                        sender.sendMessage(Config.getText("Messages.Comum.player_not_found"));
                        return true;
                    }
                    onplayer = player;
                }else if(sender instanceof Player){
                    onplayer = (Player) sender;
                }else{
                    // Console without a name has no target, so it gets the usage line with
                    // <player>.
                    sender.sendMessage(Config.getText("Messages.Command.error_usage").replace("%command%", label).replace("%use%", args[0].toString()+" <player>"));
                    return true;
                }

                UUID uuid = onplayer.getUniqueId();


                // The header goes out before the record check, so a player with no record sees the
                // header and then the empty line, without the footer.
                sender.sendMessage(Config.getText("Messages.Lists.info.header").replace("%player%", onplayer.getName()));

                if(!VotesManager.getInstance().getPlayerVotes().containsKey(uuid.toString())){
                    sender.sendMessage(Config.getText("Messages.Lists.info.empty"));
                    return true;
                }

                PlayerVotes vote = VotesManager.getInstance().getPlayerVotes().get(uuid.toString());

                List<String> format = Config.getTextList("Messages.Lists.info.format");

                Iterator<String> formatIterator = format.iterator();
                while(formatIterator.hasNext()){
                    String text =  formatIterator.next();
                    text=text.replace("%nick%",onplayer.getName());
                    text=text.replace("%votestotal%",String.valueOf(vote.getTotalVotes()));
                    text=text.replace("%points%",String.valueOf(vote.getPoints()));
                    // lastvote is stored in epoch seconds; times 1000 gives the milliseconds
                    // passed to unixToDate. A record created only by VoteAPI.getVotes keeps
                    // lastVote at 0.
                    text=text.replace("%lastvote%",VotesManager.getInstance().unixToDate(vote.getLastVote()*1000L));
                    sender.sendMessage(Config.getColor(text));
                }

                sender.sendMessage(Config.getText("Messages.Lists.info.footer"));
            }
            else if (args[0].equalsIgnoreCase("links") || Config.getTextList("Aliases.links").contains(args[0])) {
                // links accepts no extra arguments.
                if(args.length != 1){
                    sender.sendMessage(Config.getText("Messages.Command.error_usage").replace("%command%", label).replace("%use%", args[0].toString()));
                    return true;
                }
                sender.sendMessage(Config.getText("Messages.Lists.links.header"));

                    // Each key under Links is one entry, read as Links.<key>.name and
                    // Links.<key>.url; num counts from 1 in the set's iteration order, so two keys
                    // give rows 1 and 2.
                    Set<String> links = Config.getSection("Links");
                    if (links.size() >= 1) {
                        Iterator<String> linksIterator = links.iterator();
                        int num = 1;
                        while (linksIterator.hasNext()) {
                            String link = linksIterator.next();
                            String format = Config.getKey("Messages.Lists.links.format");
                            format=format.replace("%num%", String.valueOf(num));
                            format=format.replace("%name%", Config.getText("Links."+link+".name"));
                            format=format.replace("%url%", Config.getText("Links."+link+".url"));
                            sender.sendMessage(Config.getColor(format));
                            ++num;
                        }
                    }else{
                        sender.sendMessage(Config.getText("Messages.Lists.links.empty"));
                    }
                    sender.sendMessage(Config.getText("Messages.Lists.links.footer"));
            }
            else if (args[0].equalsIgnoreCase("help") || Config.getTextList("Aliases.help").contains(args[0])) {
                Iterator<String> helpMessage = Config.getTextList("Messages.help.player").iterator();
                while (helpMessage.hasNext()) {
                    String s = helpMessage.next();
                    sender.sendMessage(Config.getColor(s));
                }

            }
            else {
                Bukkit.dispatchCommand(sender, "voteparty help");
            }
        }
        else {
            // topvotes accepts no extra arguments.
            if(args.length != 1){
                sender.sendMessage(Config.getText("Messages.Command.error_usage").replace("%command%", label).replace("%use%", args[0].toString()));
                return true;
            }

                // The header shows the row limit and VotesManager's current month and year.
                sender.sendMessage(Config.getText("Messages.Lists.top.header")
                        .replace("%amount%", String.valueOf(Config.getInteger("Votes.top-vote-max")))
                        .replace("%m%", String.valueOf(VotesManager.getInstance().getCurDate().getMonthValue()))
                        .replace("%y%", String.valueOf(VotesManager.getInstance().getCurDate().getYear()))
                );
                // Keys are UUID strings and values are the counts shown as %votes%; nick, total,
                // points and last vote come from the player's full record in VotesManager.
                HashMap<String, Integer> list = ReloadTopVotes.getTopVotes();
                if (list.size() >= 1) {
                    Iterator<Map.Entry<String, Integer>> listIterator = list.entrySet().iterator();
                    int num = 1;
                    // Stops after top-vote-max rows, e.g. a limit of 10 with 25 entries prints
                    // rows 1 to 10; the limit is read from config again on every pass.
                    while (listIterator.hasNext() && num <= Config.getInteger("Votes.top-vote-max")) {
                        Map.Entry<String, Integer> votes = listIterator.next();
                        String format = Config.getKey("Messages.Lists.top.format");
                        format = format.replace("%num%", String.valueOf(num));
                        // The record is looked up by the entry's key once for each placeholder
                        // that needs it.
                        format = format.replace("%nick%", VotesManager.getInstance().getPlayerVotes().get(votes.getKey())
                                .getNick());
                        format = format.replace("%votes%", String.valueOf(votes.getValue()));
                        format = format.replace("%total%", String.valueOf(VotesManager.getInstance().getPlayerVotes().get(votes.getKey())
                                .getTotalVotes()));
                        format = format.replace("%points%", String.valueOf(VotesManager.getInstance().getPlayerVotes().get(votes.getKey())
                                .getPoints()));
                        format = format.replace("%lastvote%",
                                VotesManager.getInstance().unixToDate(VotesManager.getInstance().getPlayerVotes().get(votes.getKey())
                                        .getLastVote() * 1000L));
                        sender.sendMessage(Config.getColor(format));
                        ++num;
                    }
                } else {
                    // An empty ranking prints the empty line between header and footer.
                    sender.sendMessage(Config.getText("Messages.Lists.top.empty"));
                }
                sender.sendMessage(Config.getText("Messages.Lists.top.footer"));
        }
        return true;
    }
}
