package com.syderix.orange.entity;

/**
 * One prize of the lucky wheel: its id, its name, the points it gives and its rate, the weight
 * with which it is drawn. Values are stored as given.
 */
public class Lucy {

    private int id;
    private String luck_name;
    private int points;
    private double rete;

    public void setId(int id) {
        this.id = id;
    }

    public String getLuck_name() {
        return luck_name;
    }

    public void setLuck_name(String luck_name) {
        this.luck_name = luck_name;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public double getRete() {
        return rete;
    }

    public void setRete(double rete) {
        this.rete = rete;
    }
}
