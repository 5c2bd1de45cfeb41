/*
 * Carried as a Serializable fragment argument, so every field must stay serializable. Each setter
 * returns this, so calls chain. Only id, name and showDelete have getters.
 */
package com.syvazo.module.settting.ui;

import java.io.Serializable;

/**
 * What ModifyTuyaFragment edits: the device, its type and name, and whether it may be deleted.
 */
public class Builder implements Serializable {
    private String id;
    private boolean add;
    private String type;
    private String name;
    private boolean showDelete;

    public String getId() {
        return id;
    }

    public Builder setId(String id) {
        this.id = id;
        return this;
    }

    public Builder setAdd(boolean add) {
        this.add = add;
        return this;
    }

    public Builder setType(String type) {
        this.type = type;
        return this;
    }

    public String getName() {
        return name;
    }

    public Builder setName(String name) {
        this.name = name;
        return this;
    }

    public boolean isShowDelete() {
        return showDelete;
    }

    public Builder setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
        return this;
    }
}
