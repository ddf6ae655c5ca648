/*
 * Supplies the values behind PlaceholderAPI placeholders registered under the "uvoteparty"
 * identifier, so "%uvoteparty_votes%" resolves through the "votes" case. Server-wide counts come
 * from the main plugin and VotePartyAPI. Per-player values come from the VotesManager cache,
 * looked up by the player's UUID string. Any exception during lookup, including a player with no
 * cached record, yields an empty string instead of an error.
 */
package me.ulrich.voteparty.hook;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import me.ulrich.voteparty.VoteParty;
import me.ulrich.voteparty.manager.VotesManager;

import org.bukkit.entity.Player;

public class PlaceholderHook extends PlaceholderExpansion {

	  /**
	   * The prefix PlaceholderAPI matches before passing the rest of the placeholder to
	   * onPlaceholderRequest as the identifier.
	   */
	  public String getIdentifier()
	  {
	    return "uvoteparty";
	  }

	  public String getPlugin()
	  {
	    return null;
	  }

	  public String getAuthor()
	  {
	    return "UlrichBR";
	  }

	  public String getVersion()
	  {
	    return "UVoteParty 1.3";
	  }

      @Override
      public String onPlaceholderRequest(Player p, String identifier)
      {
          // A null player returns empty even for server-wide cases such as "votes" that would not
          // need one.
          if (p == null)
          {
              return "";
          }
          try
          {
              switch (identifier)
              {
                  case "votes":
                      return String.valueOf(VoteParty.getMain().getVotes());

                  case "votes_to_start":
                      return String.valueOf(VoteParty.getMain().getVotepartyapi().getVotesToStart());

                  case "missing_votes":
                      return String.valueOf(VoteParty.getMain().getVotepartyapi().missingVotes());

                  case "player_total_votes":
                      // The cache holds no entry for a player who was never loaded or saved, so
                      // get returns null. The resulting NullPointerException is caught below and
                      // the placeholder shows as empty.
                      return String.valueOf(VotesManager.getInstance().getPlayerVotes().get(p.getUniqueId().toString()).getTotalVotes());

                  case "player_total_points":
                      return String.valueOf(VotesManager.getInstance().getPlayerVotes().get(p.getUniqueId().toString()).getPoints());

                  case "player_last_vote":
                      // The stored last vote is in seconds and unixToDate expects milliseconds, so
                      // 60 becomes 60000. The result is formatted with the configured date
                      // pattern.
                      return VotesManager.getInstance().unixToDate(VotesManager.getInstance().getPlayerVotes().get(p.getUniqueId().toString()).getLastVote() * 1000L);

                  default:
                      return "";
              }
          } catch (Exception ex)
          {
              return "";
          }
      }

      /**
       * Resolves the same identifiers as the two-argument method, but reads only the second player
       * argument; the first is not used.
       */
      public String onPlaceholderRequest(Player Player, Player p, String identifier)
      {
          if (p == null)
          {
              return "";
          }
          try
          {
              switch (identifier)
              {
                  case "votes":
                      return String.valueOf(VoteParty.getMain().getVotes());

                  case "votes_to_start":
                      return String.valueOf(VoteParty.getMain().getVotepartyapi().getVotesToStart());

                  case "missing_votes":
                      return String.valueOf(VoteParty.getMain().getVotepartyapi().missingVotes());

                  case "player_total_votes":
                      return String.valueOf(VotesManager.getInstance().getPlayerVotes().get(p.getUniqueId().toString()).getTotalVotes());

                  case "player_total_points":
                      return String.valueOf(VotesManager.getInstance().getPlayerVotes().get(p.getUniqueId().toString()).getPoints());

                  case "player_last_vote":
                      return VotesManager.getInstance().unixToDate(VotesManager.getInstance().getPlayerVotes().get(p.getUniqueId().toString()).getLastVote() * 1000L);

                  default:
                      return "";
              }
          } catch (Exception ex)
          {
              return "";
          }
      }
}
