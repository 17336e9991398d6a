/*
 * Serializable team id and name for the team toggle path; accept routes to the team visit
 * overload.
 */
package com.att.android.uverse.tablet.usecase.notification;

import java.io.Serializable;

public class SubscribeToTeamsNotificationUseCaseArgs implements SubscribeToNotificationUseCaseArgs, Serializable {
    /**
     * equals and hashCode are not overridden here, so two instances with the same id and name
     * still compare unequal.
     */
    private int nameID;
    private String name;
    public SubscribeToTeamsNotificationUseCaseArgs(int nameID, String team) {
        this.nameID=nameID;
        this.name=team;
    }

    public int getNameID(){
        return this.nameID;
    }
    public String getName(){
        return this.name;
    }

    @Override
    public <T> T accept(SubscribeToNotificationUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
