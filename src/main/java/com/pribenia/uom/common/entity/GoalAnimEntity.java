/*
 * Tracks a timed goal animation as an ID and a remaining-tick count. Each updateGoalAnim call
 * counts the time down and resets both values to -1 when it runs out; an active ID whose time is
 * already zero or below is cleared on that same call.
 */
package com.pribenia.uom.common.entity;

public interface GoalAnimEntity {
    int getGoalAnimID();

    void setGoalAnimID(int animID);

    int getGoalAnimTime();

    void setGoalAnimTime(int animTime);

    /**
     * 实体的GoalAnimID和GoalAnimTime更新
     */
    default void updateGoalAnim(){
        if (getGoalAnimID() > -1){
            if (getGoalAnimTime() > 0){
                setGoalAnimTime(getGoalAnimTime() - 1);
            }
            if (getGoalAnimTime() <= 0){
                setGoalAnimID(-1);
                setGoalAnimTime(-1);
            }
        }
    }
}
