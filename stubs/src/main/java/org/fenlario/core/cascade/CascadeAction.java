// Stand-in for the host server's cascade action: the action code and the resource that handed it
// down (parent), with its context (inventories).
package org.fenlario.core.cascade;

import java.util.Arrays;

public class CascadeAction {
    private String actionCode;
    private String parentIssuer;
    private Object parentIssuerContext;
    private String rootIssuer;

    public CascadeAction() {
    }

    public CascadeAction(String actionCode, String issuer, Object context) {
        this.actionCode = actionCode;
        this.parentIssuer = issuer;
        this.parentIssuerContext = context;
        this.rootIssuer = issuer;
    }

    public CascadeAction copy() {
        CascadeAction action = new CascadeAction();
        action.actionCode = actionCode;
        action.parentIssuer = parentIssuer;
        action.parentIssuerContext = parentIssuerContext;
        action.rootIssuer = rootIssuer;
        return action;
    }

    public boolean isActionCode(String... codes) {
        return Arrays.asList(codes).contains(actionCode);
    }

    public String getActionCode() {
        return actionCode;
    }

    public String getRootIssuer() {
        return rootIssuer;
    }

    public String getParentIssuer() {
        return parentIssuer;
    }

    public CascadeAction setParentIssuer(String parentIssuer) {
        this.parentIssuer = parentIssuer;
        return this;
    }

    public <T> T getParentIssuerContext() {
        return (T) parentIssuerContext;
    }

    public CascadeAction setParentIssuerContext(Object parentIssuerContext) {
        this.parentIssuerContext = parentIssuerContext;
        return this;
    }
}
