/*
 * Lets a goal claim its owner's animation: replace() writes id() and preparationTime() only when
 * the owner's current id is lower, so higher ids win.
 */
package com.pribenia.uom.common.entity.goals.anim;

import com.pribenia.uom.common.entity.GoalAnimEntity;

public interface BaseAnimGoal {

    //动画ID
    int id();

    default void replace() {
        GoalAnimEntity animEntity = getOwner();
        if (animEntity == null) return;
        var anim = animEntity.getGoalAnimID();
        if (anim < id()) {
            animEntity.setGoalAnimID(id());
            animEntity.setGoalAnimTime(preparationTime());
        }
    }

    int preparationTime();

    GoalAnimEntity getOwner();

}
