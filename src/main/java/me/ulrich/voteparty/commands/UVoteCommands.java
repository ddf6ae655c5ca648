/*
 * Handles the admin command: after a permission check it picks a subcommand by its English name,
 * case-insensitive, or by an exact, case-sensitive entry in the matching Aliases list. It then
 * reloads config, fires a fake vote event, sets the party counter, starts a party or prints the
 * staff help.
 */
package me.ulrich.voteparty.commands;

import java.util.Iterator;

import me.ulrich.voteparty.api.VotePartyAPI;
import me.ulrich.voteparty.events.VoteReceiveEvent;
import me.ulrich.voteparty.manager.Config;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class UVoteCommands implements CommandExecutor{

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
        // Checked before any argument, so even help is refused to senders without
        // UVoteParty.admin.
        if(!sender.hasPermission("UVoteParty.admin")){
            sender.sendMessage(Config.getText("Messages.Comum.no_permission"));
            return true;
        }
        if(args.length == 0) {
            // Re-runs the command as the same sender with the single argument help, which lands in
            // the help branch.
            Bukkit.dispatchCommand(sender, "uvoteparty help");
        }else if(args[0].equalsIgnoreCase("reload") || Config.getTextList("Aliases.reload").contains(args[0])) {
            Config.getConfig().reload();
            sender.sendMessage(Config.getText("Messages.Comum.reloaded_config"));
        }else if(args[0].equalsIgnoreCase("fakevote") || Config.getTextList("Aliases.fakevote").contains(args[0])) {
            if(args.length != 2){
                sender.sendMessage(Config.getText("Messages.Command.error_usage").replace("%command%", label).replace("%use%", args[0].toString()+" <player>"));
                return true;
            }
            Player player = null;
            // Bukkit.getPlayer matches online players only, so offline names end in
            // player_not_found.
            try{player = Bukkit.getPlayer(args[1]);}catch(Exception ignored){}
            if(player == null){
                sender.sendMessage(Config.getText("Messages.Comum.player_not_found"));
                return true;
            }
            try {
                // Only the player name is given; the other three event fields are null. The
                // confirmation below is sent even when the event call throws.
                VoteReceiveEvent event = new VoteReceiveEvent(null, null, null, player.getName());
                Bukkit.getPluginManager().callEvent(event);
            }catch(Exception error){
                error.printStackTrace();
            }
            sender.sendMessage(Config.getText("Messages.Vote.fake_dispatch").replace("%player%", player.getName()));
        }else if(args[0].equalsIgnoreCase("setvotes") || Config.getTextList("Aliases.setvotes").contains(args[0])){
            if(args.length != 2){
                sender.sendMessage(Config.getText("Messages.Command.error_usage").replace("%command%", label).replace("%use%", args[0].toString()+" <num>"));
                return true;
            }
            int num = 0;
            // Text that does not parse leaves num at 0, so both abc and 0 get error_number; this
            // command can only set the counter to 1 or more.
            try{num = Integer.parseInt(args[1]);}catch(Exception ignored){}
            if(num < 1){
                sender.sendMessage(Config.getText("Messages.Party.error_number"));
                return true;
            }
            VotePartyAPI.getinstance().setVotes(num);
            sender.sendMessage(Config.getText("Messages.Party.setvotes").replace("%amount%", num+""));
        }else if(args[0].equalsIgnoreCase("startparty") || Config.getTextList("Aliases.startparty").contains(args[0])) {
            VotePartyAPI.getinstance().startParty();
            sender.sendMessage(Config.getText("Messages.Party.started_party"));
        }else if(args[0].equalsIgnoreCase("help") || Config.getTextList("Aliases.help").contains(args[0])) {
            Iterator<String> helpMessage = Config.getTextList("Messages.help.staff").iterator();
            while (helpMessage.hasNext()) {
                String s = helpMessage.next();
                sender.sendMessage(Config.getColor(s));
            }
        }else{
            // Unknown subcommands fall back to the help text the same way as no arguments.
            Bukkit.dispatchCommand(sender, "uvoteparty help");
        }
        return true;
    }

}
