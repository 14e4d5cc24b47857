package com.syderix.orange.entity;

import java.util.List;

/** The region file (res/raw/data.json): its provinces. */
public class ExampleBean {
    private List<Province> province;

    public List<Province> getProvince() {
        return province;
    }
}
