/*
 * Holds one player's vote record: UUID, nickname, total votes, points, last-vote time and a map of
 * per-period VoteDate entries. The constructor sets every field through its setter.
 */
package me.ulrich.voteparty.types;

import java.util.HashMap;

public class PlayerVotes {

    private String uuid;
    private String nick;
    private int totalVotes;
    private int points;
    private long lastVote;
    /**
     * Keyed by a period string; ReloadTopVotes looks up the month-year key here.
     */
    private HashMap<String, VoteDate> votes;

    public PlayerVotes(String uuid, String nick, int totalVotes, int points, long lastVote, HashMap<String, VoteDate> votelist){
        setUuid(uuid);
        setNick(nick);
        setTotalVotes(totalVotes);
        setPoints(points);
        setLastVote(lastVote);
        setVotes(votelist);
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getTotalVotes() {
        return totalVotes;
    }

    public void setTotalVotes(int totalVotes) {
        this.totalVotes = totalVotes;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public HashMap<String, VoteDate> getVotes() {
        return votes;
    }

    /**
     * Stores the given map reference as is, so later changes to that map show up here.
     */
    public void setVotes(HashMap<String, VoteDate> votelist) {
        this.votes = votelist;
    }

    public long getLastVote() {
        return lastVote;
    }

    public void setLastVote(long lastVote) {
        this.lastVote = lastVote;
    }
}
