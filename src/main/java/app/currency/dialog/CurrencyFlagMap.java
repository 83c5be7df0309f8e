/*
 * A HashMap that fills itself in its constructor with lower-case currency or region keys mapped to
 * flag drawable ids. CurrencyFlagLookup and CurrencyFlagResolver each build one instance and
 * lower-case their input before looking it up, so a key added here in upper case could never be
 * found. Anything absent falls back to the unknown flag in those lookups.
 */
package app.currency.dialog;

import app.resources.DrawableResources;

import java.util.HashMap;

public class CurrencyFlagMap extends HashMap<String, Integer> {
    /**
     * Each new instance rebuilds the full table of forty-five entries.
     */
    public CurrencyFlagMap() {
        this.put("aed", DrawableResources.flag_aed);
        this.put("aud", DrawableResources.flag_aud);
        this.put("bgn", DrawableResources.flag_bgn);
        this.put("brl", DrawableResources.flag_brl);
        this.put("cad", DrawableResources.flag_cad);
        this.put("chf", DrawableResources.flag_chf);
        this.put("cny", DrawableResources.flag_cny);
        this.put("czk", DrawableResources.flag_czk);
        // Two-letter keys such as this one, "fi" and "nl" are reachable through getFlag, but
        // CurrencyPreferences.parseSelectedCurrencies drops names shorter than three characters,
        // so none of them can come from a selection it parses.
        this.put("de", DrawableResources.flag_de);
        this.put("dkk", DrawableResources.flag_dkk);
        this.put("eek", DrawableResources.flag_eek);
        this.put("egp", DrawableResources.flag_egp);
        this.put("esp", DrawableResources.flag_esp);
        this.put("eur", DrawableResources.flag_eur);
        this.put("fi", DrawableResources.flag_fi);
        this.put("frk", DrawableResources.flag_frk);
        this.put("gbp", DrawableResources.flag_gbp);
        this.put("hkd", DrawableResources.flag_hkd);
        this.put("hrk", DrawableResources.flag_hrk);
        this.put("huf", DrawableResources.flag_huf);
        this.put("idr", DrawableResources.flag_idr);
        this.put("ils", DrawableResources.flag_ils);
        this.put("inr", DrawableResources.flag_inr);
        this.put("irl", DrawableResources.flag_irl);
        this.put("jpy", DrawableResources.flag_jpy);
        this.put("krw", DrawableResources.flag_krw);
        this.put("kwd", DrawableResources.flag_kwd);
        this.put("ltl", DrawableResources.flag_ltl);
        this.put("lvl", DrawableResources.flag_lvl);
        this.put("mxn", DrawableResources.flag_mxn);
        // "nl" and "nld" are separate keys with separate drawables.
        this.put("nl", DrawableResources.flag_nl);
        this.put("nld", DrawableResources.flag_nld);
        this.put("nok", DrawableResources.flag_nok);
        this.put("nzd", DrawableResources.flag_nzd);
        this.put("pln", DrawableResources.flag_pln);
        this.put("ron", DrawableResources.flag_ron);
        this.put("rub", DrawableResources.flag_rub);
        this.put("sar", DrawableResources.flag_sar);
        this.put("sch", DrawableResources.flag_sch);
        this.put("sek", DrawableResources.flag_sek);
        this.put("sgd", DrawableResources.flag_sgd);
        this.put("thb", DrawableResources.flag_thb);
        this.put("try", DrawableResources.flag_try);
        this.put("usd", DrawableResources.flag_usd);
        this.put("zar", DrawableResources.flag_zar);
    }
}
