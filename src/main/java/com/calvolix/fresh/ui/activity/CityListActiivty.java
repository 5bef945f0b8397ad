package com.calvolix.fresh.ui.activity;

/**
 * The old login's name of the city list (选择城市).
 */
public class CityListActiivty extends AreaListActiivty {
}
