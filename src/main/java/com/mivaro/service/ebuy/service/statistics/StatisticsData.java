package com.mivaro.service.ebuy.service.statistics;

/**
 * What a page reports about itself: its name, url, test code and up to seven layers of page
 * attributes.
 */
public class StatisticsData {

    private static final int LAYER_COUNT = 7;

    private String pageName;
    private String pageUrl;
    private String testCode;
    private final String[] layers = new String[LAYER_COUNT];

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getTestCode() {
        return testCode == null ? "" : testCode;
    }

    public void setLayer1(String layer) {
        layers[0] = layer;
    }

    public void setLayer2(String layer) {
        layers[1] = layer;
    }

    public void setLayer3(String layer) {
        layers[2] = layer;
    }

    public void setLayer4(String layer) {
        layers[3] = layer;
    }

    /**
     * The page's title in the layers (the fourth layer).
     */
    public void setLayerPageName(String pageName) {
        setLayer4(pageName);
    }

    public void setLayer5(String layer) {
        layers[4] = layer;
    }

    public void setLayer6(String layer) {
        layers[5] = layer;
    }

    public void setLayer7(String layer) {
        layers[6] = layer;
    }

    /**
     * The layers joined with '$@$' up to the last one set; a layer not set is empty.
     */
    public String getPageLayerData() {
        int last = -1;
        for (int i = 0; i < LAYER_COUNT; i++) {
            if (layers[i] != null) {
                last = i;
            }
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= last; i++) {
            if (i > 0) {
                sb.append("$@$");
            }
            if (layers[i] != null) {
                sb.append(layers[i]);
            }
        }
        return sb.toString();
    }
}
