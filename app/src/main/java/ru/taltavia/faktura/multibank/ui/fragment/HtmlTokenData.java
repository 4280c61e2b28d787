/*
 * Holds a JavaScript snippet, meant to be evaluated in a web page, that reads the values of the
 * first elements named PaRes and cres. It also holds two fields whose names match the keys of the
 * JSON the snippet returns.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

class HtmlTokenData {

    /**
     * Each lookup sits in its own try block, so a missing element leaves that token null instead
     * of failing the script. The final expression, a JSON string, is the script's value.
     */
    static String FOUND_PARES_CRES_JAVASCRIPT = "var paresToken = null\n" +
            "var cresToken = null\n" +
            "try {\n" +
            "    var paresToken=document.getElementsByName('PaRes')[0].value; \n" +
            "} catch (error) {\n" +
            "    \n" +
            "}\n" +
            "try {\n" +
            "    var cresToken=document.getElementsByName('cres')[0].value; \n" +
            "} catch (error) {\n" +
            "    \n" +
            "}\n" +
            "var result = {'paresToken': paresToken, 'cresToken': cresToken}; \n" +
            "JSON.stringify(result);";

    String paresToken;
    String cresToken;
}
