package com.alvoro.retail.ui.gson.model;

import java.io.Serializable;

/**
 * What a fragment is created with: the path of its screen JSON and the name of the
 * RetailUIConst.TransactionDir it was entered with. It travels in the fragment's arguments.
 */
public class ArgumentModel implements Serializable {

    private String fragmentJson;
    private String transitionDir;

    public ArgumentModel(String fragmentJson, String transitionDir) {
        this.fragmentJson = fragmentJson;
        this.transitionDir = transitionDir;
    }

    public String getFragmentJson() {
        return fragmentJson;
    }

    public void setFragmentJson(String fragmentJson) {
        this.fragmentJson = fragmentJson;
    }

    public String getTransitionDir() {
        return transitionDir;
    }

    public void setTransitionDir(String transitionDir) {
        this.transitionDir = transitionDir;
    }
}
