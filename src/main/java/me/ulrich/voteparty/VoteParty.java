/*
 * Plugin entry point that wires the vote system together when the server enables it and saves it
 * when the server disables it. onEnable stores this instance in a static field so other classes
 * can reach the shared APIs, the VotesManager and the party vote counter through getMain(). It
 * then prepares config files, hooks PlaceholderAPI and Votifier when those plugins are enabled,
 * registers listeners and both command executors, builds the API objects and the manager, loads
 * stored votes and schedules two repeating async tasks. onDisable saves, then clears the manager's
 * caches.
 */
package me.ulrich.voteparty;

import me.ulrich.voteparty.api.VoteAPI;
import me.ulrich.voteparty.api.VotePartyAPI;
import me.ulrich.voteparty.commands.UVoteCommands;
import me.ulrich.voteparty.commands.VoteCommands;
import me.ulrich.voteparty.hook.PlaceholderHook;
import me.ulrich.voteparty.listerns.VotePartyListern;
import me.ulrich.voteparty.listerns.VoteReceiveListern;
import me.ulrich.voteparty.listerns.VotifierListern;
import me.ulrich.voteparty.manager.Config;
import me.ulrich.voteparty.manager.VotesManager;
import me.ulrich.voteparty.tasks.ReloadTopVotes;
import me.ulrich.voteparty.tasks.SavePlayerVotes;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class VoteParty extends JavaPlugin{

    /**
     * Static handle set at the start of onEnable; getMain() returns null before that, so nothing
     * that calls getMain() may run earlier.
     */
    private static VoteParty Main;
    private boolean VOTIFIER;
    private boolean PAPI = false;
    private boolean SAPPHIRE = false;
    private VotePartyAPI votepartyapi;
    private VoteAPI votesapi;
    private VotesManager votesmanager;

    private String NmsTag = "UVOTEPARTY";

    private String tag = "[UVoteParty] ";

    /**
     * Server-wide party vote counter, read and changed through VotePartyAPI and compared with
     * Votes.party.tostart; it starts at 0.
     */
    public Integer votes = 0;

    @Override
    public void onEnable(){

        // Must come first: the listeners, commands and API classes reach the plugin through the
        // static getMain().
        setMain(this);

        Config.createFiles();

        if(Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")){
            this.setPlaceholderapi(true);
            new PlaceholderHook().register();
            System.out.println(getTag()+"Hook: PlaceholderAPI");
        }

        if(Bukkit.getPluginManager().isPluginEnabled("Votifier")){
            // Only this branch registers the Votifier listener; without Votifier no votes arrive
            // from it, though the fakevote admin command can still fire VoteReceiveEvent.
            this.VOTIFIER = true;
            System.out.println(getTag()+"Hook: Votifier");
            Bukkit.getPluginManager().registerEvents(new VotifierListern(), getMain());
        }else{
            System.out.println(getTag()+"Votifier was not found, vote receive is off.");
        }

        Bukkit.getPluginManager().registerEvents(new VotePartyListern(), getMain());

        Bukkit.getPluginManager().registerEvents(new VoteReceiveListern(), getMain());

        getMain().getCommand("uvoteparty").setExecutor(new UVoteCommands());

        getMain().getCommand("voteparty").setExecutor(new VoteCommands());

        setVotepartyapi(new VotePartyAPI());

        setVotesapi(new VoteAPI());

        // The manager has to exist before loadVotes is called on it through getVotesmanager().
        setVotesmanager(new VotesManager());

        getVotesmanager().loadVotes();

        // Config values are seconds; times 20 turns them into server ticks, e.g. timesave 300
        // gives a first run after 6000 ticks and then one every 6000 ticks.
        new SavePlayerVotes().runTaskTimerAsynchronously(getMain(), Config.getInteger("Votes.tasks.timesave") * 20, Config.getInteger("Votes.tasks.timesave") * 20);

        // The top-vote task first runs after a fixed 200 ticks (10 seconds), then repeats every
        // topvote seconds, converted to ticks the same way.
        new ReloadTopVotes().runTaskTimerAsynchronously(this, 200L, Config.getInteger("Votes.tasks.topvote") * 20);
    }

    @Override
    public void onDisable(){
        // Save before clearing, so votes held only in the caches are written out first.
        getVotesmanager().saveVotes();

        getVotesmanager().clearCaches();
    }

    public static VoteParty getMain(){
        return Main;
    }

    public void setMain(VoteParty main) {
        Main = main;
    }

    public Integer getVotes(){
        return this.votes;
    }

    public boolean isVOTIFIER(){
        return this.VOTIFIER;
    }

    public boolean isPAPI(){
        return this.PAPI;
    }

    public String getNmsTag(){
        return this.NmsTag;
    }

    public void setNmsTag(String nmsTag){
        this.NmsTag = nmsTag;
    }

    public VotePartyAPI getVotepartyapi() {
        return votepartyapi;
    }

    public void setVotepartyapi(VotePartyAPI votepartyapi) {
        this.votepartyapi = votepartyapi;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public VotesManager getVotesmanager() {
        return votesmanager;
    }

    public void setVotesmanager(VotesManager votesmanager) {
        this.votesmanager = votesmanager;
    }

    public VoteAPI getVotesapi() {
        return votesapi;
    }

    public void setVotesapi(VoteAPI votesapi) {
        this.votesapi = votesapi;
    }

    public boolean isSapphire() {
        return SAPPHIRE;
    }

    public void setSapphire(boolean sapphire) {
        SAPPHIRE = sapphire;
    }

    public boolean isPlaceholderapi() {
        return PAPI;
    }

    public void setPlaceholderapi(boolean placeholderapi) {
        this.PAPI = placeholderapi;
    }
}
