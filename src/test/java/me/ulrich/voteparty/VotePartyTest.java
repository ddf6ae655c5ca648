/*
 * Drives the plug-in end to end by sending console lines to a StandInServer that is built in a new
 * temporary folder before each test. It then checks the messages each sender received, the YAML
 * files under plugins/UVoteParty and the placeholder values resolved for Steve. The heard and
 * console helpers drain a sender's received list, so each call sees only what arrived since the
 * last one, and tests call them just to clear older output. Scheduled work runs only when ticks
 * advances the scheduler, so delayed rewards and the timed save of votes.yml are checked by
 * counting ticks.
 */
package me.ulrich.voteparty;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Runs the plug-in on the stand-in server, as an admin starts it, and acts as the players, the
 * console and Votifier do.
 */
class VotePartyTest {

    /**
     * JUnit gives each test a new empty folder, so config and vote files never carry over from one
     * test to the next.
     */
    @TempDir
    File folder;
    StandInServer server;

    @BeforeEach
    void start() throws Exception {
        server = new StandInServer(folder);
        // Steve and Alex are online in every test; a test that needs a third player joins Bob
        // itself.
        server.console("join Steve");
        server.console("join Alex");
    }

    /** What the receiver got since the last call, without colour codes, a line each. */
    static String heard(CommandSender receiver) {
        // Drops the section sign and the code character after it, so a red "Hi" compares as plain
        // "Hi"; joining with \n lets one assertion cover several messages.
        String text = String.join("\n", receiver.received).replaceAll("\u00A7.", "");
        // Clearing here is what makes a call such as console() with its result ignored discard
        // earlier output.
        receiver.received.clear();
        return text;
    }

    static String heard(String player) {
        // Only for joined players; an offline name gives null from getPlayer, and heard would then
        // fail on it.
        return heard(Bukkit.getPlayer(player));
    }

    static String console() {
        return heard(Bukkit.getConsoleSender());
    }

    static String papi(String text) {
        // Always resolved for Steve, so the player_ keys report Steve's own votes.
        return PlaceholderAPI.setPlaceholders(Bukkit.getPlayer("Steve"), text);
    }

    static void ticks(int count) {
        for (int i = 0; i < count; i++) {
            // One call is one tick; at 20 ticks a second, ticks(100) stands for five seconds.
            Bukkit.getScheduler().tick();
        }
    }

    Path data(String file) {
        return new File(folder, "plugins/UVoteParty/" + file).toPath();
    }

    String read(String file) throws IOException {
        return new String(Files.readAllBytes(data(file)), StandardCharsets.UTF_8);
    }

    void replaceInConfig(String text, String replacement) throws IOException {
        // Edits config.yml as text; the plug-in only sees the change after uvoteparty reload or a
        // new server.
        Files.write(data("config.yml"), read("config.yml").replace(text, replacement).getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void startWritesTheFilesAndTheVotesOutliveARestart() throws Exception {
        assertTrue(Files.exists(data("config.yml")));
        // On a first start config.yml is copied and votes.yml holds only an empty data map.
        assertEquals("data: {}", read("yaml-storage/votes.yml").trim());
        server.console("vote Steve");
        // Deleting the file after the vote shows that the vote is kept in memory and written back
        // by a timed save within 300 seconds (6000 ticks).
        Files.delete(data("yaml-storage/votes.yml"));
        ticks(300 * 20);
        assertTrue(read("yaml-storage/votes.yml").contains("nick: Steve"));
        server.console("stop");
        // an entry with no dated votes, ahead of Steve's, loads without stopping the rest
        Files.write(data("yaml-storage/votes.yml"), read("yaml-storage/votes.yml")
                .replace("data:\n", "data:\n  notch:\n    nick: Notch\n").getBytes(StandardCharsets.UTF_8));

        // A second server on the same folder must load Steve back from votes.yml, with one vote
        // and one point.
        server = new StandInServer(folder);
        server.console("join Steve");
        server.console("as Steve voteparty status");
        assertTrue(heard("Steve").contains("Total votes: 1\nPoints: 1"));
    }

    @Test
    void aVoteIsStoredRewardedAnnouncedAndCounted() throws Exception {
        server.console("uvoteparty setvotes 10");
        // Kept in seconds because last-vote is compared against it as a number of seconds below.
        long before = System.currentTimeMillis() / 1000L;
        server.console("vote Steve site1");
        String votes = read("yaml-storage/votes.yml");
        LocalDate today = LocalDate.now();
        assertTrue(votes.contains("total-votes: 1\n    points: 1\n"));
        // The month key is month-year with no padding, for example 3-2024.
        assertTrue(votes.contains(today.getMonthValue() + "-" + today.getYear() + ":\n        total: 1\n"));
        Matcher lastVote = Pattern.compile("last-vote: (\\d+)").matcher(votes);
        assertTrue(lastVote.find() && Long.parseLong(lastVote.group(1)) >= before);

        // The reward command comes first and the server does not know it; then the broadcast,
        // where 39 is tostart 50 minus the counter of 11 (10 set plus this vote).
        assertTrue(console().contains("Unknown command: give Steve diamond 1\nSteve voted for the server! 39 votes to the vote party."));
        // Only the voter gets the thank-you line; the other players get the broadcast alone.
        assertEquals("Steve voted for the server! 39 votes to the vote party.\nThank you for voting!", heard("Steve"));
        assertEquals("Steve voted for the server! 39 votes to the vote party.", heard("Alex"));
        assertEquals("11", papi("%uvoteparty_votes%"));

        // A vote for a player who is not online produces no output and leaves the counter at 11.
        server.console("vote Herobrine");
        assertEquals("", console());
        assertEquals("11", papi("%uvoteparty_votes%"));
    }

    @Test
    void theVoteThatReachesTostartStartsThePartyAndItsCommandsWait() {
        // 49 plus the next vote reaches 50, so the party starts and the counter goes back to 0.
        server.console("uvoteparty setvotes 49");
        server.console("vote Steve");
        assertTrue(heard("Alex").contains("Vote party! 50/50 votes reached.\nRewards in 5 seconds."));
        assertEquals("0", papi("%uvoteparty_votes%"));
        console();
        // Reward commands wait 100 ticks: nothing has run after 99, and both run on the 100th.
        ticks(99);
        assertEquals("", console());
        ticks(1);
        assertEquals("Unknown command: say The vote party rewards are here!\nUnknown command: give @a diamond 3", console());
    }

    @Test
    void statusShowsOneselfOrAnotherOnlinePlayer() {
        server.console("vote Steve");
        heard("Steve");
        server.console("as Steve voteparty status");
        // Without a name, status shows the sender's own record.
        assertTrue(heard("Steve").startsWith("[UVoteParty] Votes of Steve:\nNick: Steve\nTotal votes: 1\nPoints: 1\nLast vote: "));
        // info is answered like status.
        server.console("as Alex voteparty info Steve");
        assertTrue(heard("Alex").contains("Nick: Steve\nTotal votes: 1"));
        // An offline name gives Player not found, while an online player with no record gets No
        // votes yet.
        server.console("as Alex voteparty status Herobrine");
        assertEquals("[UVoteParty] Player not found.", heard("Alex"));
        server.console("as Alex voteparty status");
        assertEquals("[UVoteParty] Votes of Alex:\nNo votes yet.", heard("Alex"));
    }

    @Test
    void linksListsEachSiteNumbered() {
        server.console("voteparty links");
        assertEquals("[UVoteParty] Vote for the server:\n"
                + "1. Vote Site One: https://vote-site-one.example/server\n"
                + "2. Vote Site Two: https://vote-site-two.example/server\n-----", console());
    }

    @Test
    void topvotesRanksThisMonthsVotersUpToTheMax() throws Exception {
        server.console("voteparty topvotes");
        // The maximum is cut from 10 to 2 and reloaded, so only two voters can be listed.
        assertTrue(console().contains("No votes this month."));
        replaceInConfig("top-vote-max: 10", "top-vote-max: 2");
        server.console("uvoteparty reload");
        server.console("join Bob");
        // This gives Steve 3 votes, Bob 2 and Alex 1 this month; with a maximum of 2, Alex is left
        // out.
        for (String voter : new String[]{"Alex", "Steve", "Bob", "Steve", "Bob", "Steve"}) {
            server.console("vote " + voter);
        }
        // Lets any scheduled tasks run before the ranking is asked for.
        ticks(200);
        console();
        // top is accepted like topvotes.
        server.console("voteparty top");
        String top = console();
        assertTrue(top.contains("\n1. Steve - 3 this month, 3 in all, 3 points, last "));
        assertTrue(top.contains("\n2. Bob - 2 this month"));
        assertFalse(top.contains("Alex"));
    }

    @Test
    void helpAnswersHelpNoArgumentAndUnknownOnes() {
        String help = "/voteparty status [player] - votes of a player\n/voteparty links - where to vote\n"
                + "/voteparty topvotes - top voters of the month\n/voteparty help - this list";
        // help, a bare voteparty and an unknown subcommand all answer with the same four lines.
        for (String line : new String[]{"voteparty help", "voteparty", "voteparty nothing"}) {
            server.console("as Alex " + line);
            assertEquals(help, heard("Alex"));
        }
    }

    @Test
    void adminCommandsNeedThePermission() {
        // A player has no permission until op, so this setvotes is refused and the counter stays
        // at 0.
        server.console("as Steve uvoteparty setvotes 20");
        assertEquals("[UVoteParty] You have no permission.", heard("Steve"));
        assertEquals("0", papi("%uvoteparty_votes%"));
        server.console("op Steve");
        server.console("as Steve uvoteparty setvotes 20");
        assertEquals("[UVoteParty] Party votes set to 20.", heard("Steve"));
    }

    @Test
    void reloadTakesAChangedConfig() throws Exception {
        replaceInConfig("Vote Site One", "Best Site");
        // rl works like reload; further down, sites works like links.
        server.console("uvoteparty rl");
        assertEquals("[UVoteParty] Configuration reloaded.", console());
        server.console("voteparty sites");
        assertTrue(console().contains("1. Best Site: "));
    }

    @Test
    void fakevoteCountsLikeAVote() {
        // fakevote counts like a real vote: 49 to go, a party counter of 1 and a total of 1 for
        // Steve.
        server.console("uvoteparty fakevote Steve");
        assertTrue(console().endsWith("[UVoteParty] Fake vote sent for Steve."));
        assertEquals("Steve voted for the server! 49 votes to the vote party.\nThank you for voting!", heard("Steve"));
        assertEquals("1 1", papi("%uvoteparty_votes% %uvoteparty_player_total_votes%"));
        // With no name the command gives its usage; with an offline name it gives Player not
        // found.
        server.console("uvoteparty fakevote");
        assertEquals("[UVoteParty] Use: /uvoteparty fakevote <player>", console());
        server.console("uvoteparty fakevote Herobrine");
        assertEquals("[UVoteParty] Player not found.", console());
    }

    @Test
    void setvotesSetsTheCounterAndRefusesNonPositiveNumbers() {
        server.console("uvoteparty setvotes 7");
        assertEquals("[UVoteParty] Party votes set to 7.", console());
        // missing_votes is tostart minus the counter: 50 - 7 = 43.
        assertEquals("7 43", papi("%uvoteparty_votes% %uvoteparty_missing_votes%"));
        // Text and 0 are refused with the same message, and the counter stays at 7.
        for (String wrong : new String[]{"abc", "0"}) {
            server.console("uvoteparty setvotes " + wrong);
            assertEquals("[UVoteParty] Use a number above 0.", console());
        }
        assertEquals("7", papi("%uvoteparty_votes%"));
    }

    @Test
    void startpartyStartsTheParty() {
        server.console("uvoteparty setvotes 20");
        console();
        // sp starts the party at 20/50, below tostart, and the rewards still wait 100 ticks.
        server.console("uvoteparty sp");
        assertEquals("Vote party! 20/50 votes reached.\nRewards in 5 seconds.\n[UVoteParty] Vote party started.", console());
        ticks(100);
        assertTrue(console().contains("say The vote party rewards are here!"));
    }

    @Test
    void placeholdersShowThePartyAndThePlayersVotes() {
        server.console("vote Steve");
        // In order: counter 1, tostart 50, missing 49, Steve's total 1 and points 1; an unknown
        // key gives an empty string rather than the raw placeholder.
        assertEquals("1 50 49 1 1 []", papi("%uvoteparty_votes% %uvoteparty_votes_to_start% %uvoteparty_missing_votes% "
                + "%uvoteparty_player_total_votes% %uvoteparty_player_total_points% [%uvoteparty_nothing%]"));
        // Only the shape nn/nn/nnnn nn:nn is checked, not which field is which.
        assertTrue(papi("%uvoteparty_player_last_vote%").matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d"));
    }
}
