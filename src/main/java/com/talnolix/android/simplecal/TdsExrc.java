/*
 * Plain holder for one TB_EXPRESSION_RECORD row: sequence number, OCU_DTM time string, raw
 * expression, display expression, display result and pin flag. HistoryAdapter.addItem fills it
 * through the setters; getView and HistoryActivity's click handlers read it through the getters,
 * with no checks in between.
 */
package com.talnolix.android.simplecal;

public class TdsExrc {


    /**
     * REG_SQNO, the key used in the pin and unpin UPDATE statements.
     */
    private int v_reg_sqno;
    private String v_ocu_dtm;
    /**
     * Raw stored EXPRESSION text, returned to the caller on tap.
     */
    private String v_original_expression;
    private String v_expression;
    private String v_result_value;
    /**
     * Pin flag, "Y" when pinned and "N" otherwise once the query's IFNULL has applied.
     */
    private String v_rsrv01;


    public void set_reg_sqno(int _reg_sqno) {
        v_reg_sqno = _reg_sqno;
    }

    public void set_ocu_dtm(String _ocu_dtm) {
        v_ocu_dtm = _ocu_dtm;
    }

    public void set_original_expression(String _original_expression) {
        v_original_expression = _original_expression;
    }

    public void set_expression(String _expression) {
        v_expression = _expression;
    }

    public void set_result_value(String _result_value) {
        v_result_value = _result_value;
    }

    public void set_rsrv01(String _rsrv01) {
        v_rsrv01 = _rsrv01;
    }


    public int get_reg_sqno() {
        return v_reg_sqno;
    }

    public String get_ocu_dtm() {
        return v_ocu_dtm;
    }

    public String get_original_expression() {
        return v_original_expression;
    }

    public String get_expression() {
        return v_expression;
    }

    public String get_result_value() {
        return v_result_value;
    }

    public String get_rsrv01() {
        return v_rsrv01;
    }


}
