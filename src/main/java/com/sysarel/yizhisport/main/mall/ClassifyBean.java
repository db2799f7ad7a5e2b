package com.sysarel.yizhisport.main.mall;

/**
 * A goods category, one tab of the mall. Filled by hand in MallPresenter; MallFragment adds the
 * local "全部" entry with the id "all_good".
 */
public class ClassifyBean {

    private final String classifyId;
    private final String classifyName;

    public ClassifyBean(String classifyId, String classifyName) {
        this.classifyId = classifyId;
        this.classifyName = classifyName;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }
}
