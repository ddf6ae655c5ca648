/*
 * Handles the plugin's admin command. Senders without UlrichVoteParty.admin get only the
 * no-permission message. Otherwise the first argument picks reload, fakevote, setvotes, startparty
 * or help, matched case-insensitively, with reload and help also matched against aliases read from
 * Config. An empty argument list or an unknown word is answered by dispatching "ulrichvoteparty
 * help" as the sender. Replies are Config texts with their %placeholders% filled in.
 */
package me.ulrich.voteparty.commands;

import me.ulrich.voteparty.api.VoteParty;
import me.ulrich.voteparty.api.Votes;
import me.ulrich.voteparty.manager.Config;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AdminCommands implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		//admin commands
		if(!sender.hasPermission("UlrichVoteParty.admin")) {
			sender.sendMessage(Config.getText("Messages.Comum.no_permission"));
			return true;
		}

		//help command
		if(args.length == 0)Bukkit.dispatchCommand(sender, "ulrichvoteparty help");

		//reload config
		else if(args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase(Config.getKey("Config.Aliases.reload"))) {
			Config.getConfig().reload();
			sender.sendMessage(Config.getText("Messages.Comum.reloaded_config"));
		}

		//fakevote <player>
		else if(args[0].equalsIgnoreCase("fakevote")) {
			// Extra arguments fail too, so "fakevote Steve x" is rejected rather than trimmed.
			if(args.length != 2) {
				sender.sendMessage(Config.getText("Messages.Command.error_usage").replace("%command%", label).replace("%use%", args[0].toString()+" <player>"));
				return true;
			}
			Player player = null;
			// Bukkit.getPlayer returns null when no online player matches, and a thrown exception
			// also leaves null, so both cases end in player_not_found.
			try {player = Bukkit.getPlayer(args[1]);}catch (Exception ex) {}
			if(player == null) {
				sender.sendMessage(Config.getText("Messages.Comum.player_not_found"));
				return true;
			}
			Votes vote = new Votes(null);
			vote.newFakeVote(player);
			sender.sendMessage(Config.getText("Messages.Vote.fake_dispatch").replace("%player%", player.getName()));
		}

		//setvotes <amount>
		else if(args[0].equalsIgnoreCase("setvotes")) {
			if(args.length != 2) {
				sender.sendMessage(Config.getText("Messages.Command.error_usage").replace("%command%", label).replace("%use%", args[0].toString()+" <num>"));
				return true;
			}
			int num = 0;

			// A non-number leaves num at 0, so "abc", "0" and "-3" all reach error_number below,
			// while "5" sets the count to 5.
			try{ num = Integer.parseInt(args[1]); }catch(Exception ex) {}
			if(num < 1) {
				sender.sendMessage(Config.getText("Messages.Party.error_number"));
				return true;
			}

			VoteParty vparty = new VoteParty();
			vparty.setVotes(num);
			sender.sendMessage(Config.getText("Messages.Party.setvotes").replace("%amount%", num+""));

		}

		//startparty
		else if(args[0].equalsIgnoreCase("startparty")) {
			VoteParty vparty = new VoteParty();
			vparty.setVotes(vparty.getVotesToStart());
			sender.sendMessage(Config.getText("Messages.Party.started_party"));
		}

		//help
		else if(args[0].equalsIgnoreCase("help") || args[0].equalsIgnoreCase(Config.getKey("Config.Aliases.help"))) {
			for(String text : Config.getTextList("Messages.Help.staff")) {
				sender.sendMessage(Config.getColor(text));
			}
		}else Bukkit.dispatchCommand(sender, "ulrichvoteparty help");

		// Returning true from every branch keeps Bukkit from printing the command's usage text.
		return true;

	}



}
