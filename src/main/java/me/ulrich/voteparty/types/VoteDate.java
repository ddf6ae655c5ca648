package me.ulrich.voteparty.types;

/**
 * A player's vote total for one month, stored under its month-year key such as "3-2024".
 */
public class VoteDate {

    private String date;
    private int total;
    private int m;
    private int y;

    public VoteDate(String date, int total, int m, int y){
        this.date = date;
        this.total = total;
        this.m = m;
        this.y = y;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getM() {
        return m;
    }

    public int getY() {
        return y;
    }
}
