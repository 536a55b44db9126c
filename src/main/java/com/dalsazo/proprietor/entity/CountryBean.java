/*
 * Holds one country entry: English and Chinese names, a locale, a code and a shoupinyin value.
 * Three constructors give an empty entry, one with only zh set, or a fully populated one. There
 * are no setters.
 */
package com.dalsazo.proprietor.entity;

import java.io.Serializable;

/**
 * Description：国籍实体类
 */
public class CountryBean implements Serializable {

    private String en;
    private String zh;
    private String locale;
    private String code;
    private String shoupinyin;

    public CountryBean() {
    }

    public CountryBean(String zh) {
        this.zh = zh;
    }

    public CountryBean(String en, String zh, String locale, String code, String shoupinyin) {
        this.en = en;
        this.zh = zh;
        this.locale = locale;
        this.code = code;
        this.shoupinyin = shoupinyin;
    }

    public String getShoupinyin() {
        // Null becomes "", so sorting or comparing by this value never meets null. The other
        // getters can return null, for example every getter except getZh after
        // CountryBean(String).
        return shoupinyin ==null ? "" : shoupinyin;
    }

    public String getEn() {
        return en;
    }

    public String getZh() {
        return zh;
    }

    public String getLocale() {
        return locale;
    }

    public String getCode() {
        return code;
    }
}
