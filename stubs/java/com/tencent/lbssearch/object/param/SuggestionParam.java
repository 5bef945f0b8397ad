// Stand-in for the Tencent map web-service SDK (com.tencent.lbssearch): the query of a place suggestion request.
package com.tencent.lbssearch.object.param;

public class SuggestionParam {
    private String keyword;

    public SuggestionParam keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public String getKeyword() {
        return keyword;
    }
}
