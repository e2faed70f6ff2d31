package com.obdedex.handover.net.param;

/**
 * 鉴定师案例列表: the same fields as ExpertOrderParam1
 */
public class ProfessorCaseParam extends ExpertOrderParam1 {

    public ProfessorCaseParam(int beginNum, int pageLineMax, String expertUserId, String status) {
        super(beginNum, pageLineMax, expertUserId, status);
    }
}
