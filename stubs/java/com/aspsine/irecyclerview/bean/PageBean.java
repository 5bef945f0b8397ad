// Stand-in for the AndroidFire universal adapter (com.aspsine.irecyclerview.bean): tells whether the page
// being loaded refreshes the list (true, also before any load) or appends to it.
package com.aspsine.irecyclerview.bean;

import java.io.Serializable;

public class PageBean implements Serializable {
    private boolean refresh = true;

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
