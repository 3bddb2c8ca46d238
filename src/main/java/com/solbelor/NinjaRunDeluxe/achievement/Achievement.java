package com.solbelor.NinjaRunDeluxe.achievement;

/**
 * One entry of the achievement list: its title, its description and whether it is earned.
 */
public class Achievement {
    public boolean unlocked;
    public String title;
    public String description;
}
