package com.syderix.orange.utils;

import java.util.List;
import java.util.Random;

/**
 * Draws an index of a list of rates, each index as often as its share of the rates' sum: with
 * rates 1, 3, index 1 comes three times as often as index 0.
 */
public class Rate {

    private final List<Double> rates;
    private final Random random = new Random();

    public Rate(List<Double> rates) {
        this.rates = rates;
    }

    /** The drawn index; the last one when the rates add up to nothing. */
    public int randomColunmIndex() {
        double sum = 0;
        for (Double rate : rates) {
            sum += rate;
        }
        double point = random.nextDouble() * sum;
        for (int i = 0; i < rates.size(); i++) {
            point -= rates.get(i);
            if (point < 0) {
                return i;
            }
        }
        return rates.size() - 1;
    }
}
