// Stand-in for the outside map SDK: the places a suggestion search found.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {

    private final List<SuggestionInfo> suggestions;

    SuggestionResult(ERRORNO error, List<SuggestionInfo> suggestions) {
        super(error);
        this.suggestions = suggestions;
    }

    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }

    public static class SuggestionInfo {
        public String key;
    }
}
