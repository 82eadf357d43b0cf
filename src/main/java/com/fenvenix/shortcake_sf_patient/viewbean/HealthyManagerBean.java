/*
 * Turns status codes for four indicators (BMI, glucose, BPU and BPD) into display colors and
 * Chinese labels, and also carries the raw readings, a diagnosis and the doctor team list. Each
 * code is a fixed prefix (BMI_, BSFPC_, BPU_ or BPD_) followed by 0000 to 0003. The color and
 * label getters switch on the full code, cache the outcome in the matching Color or Str field, and
 * return it; a null code skips the switch. For example, bpuIndicator "BPU_0002" gives
 * Color.parseColor("#ee9202") and "偏高". A wrong-prefix code such as "BPD_0002" in bpuIndicator
 * falls to the default, giving #62ba4a and "".
 */
package com.fenvenix.shortcake_sf_patient.viewbean;

import android.graphics.Color;

import com.fenvenix.shortcake_sf_patient.util.StringUtil;

import java.util.List;

public class HealthyManagerBean {
    /**
     * Codes 0000 and unknown codes give #62ba4a, 0001 and 0003 give Color.RED, and 0002 gives
     * #ee9202. A value passed to setBmiIndicatorColor is never returned: a null code returns
     * #62ba4a directly, and any other code overwrites the field before it is read.
     */
    public int getBmiIndicatorColor() {
        int bmiColor = 0;

        // This check must run before the switch, because switching on a null String throws
        // NullPointerException.
        if (bmiIndicator == null) {
            bmiColor = Color.parseColor("#62ba4a");
        } else {
            // Each case assigns the shared field rather than a local, so the cached color changes
            // every time this getter sees a non-null code.
            switch (bmiIndicator) {
                case "BMI_0000":// 正常
                    bmiIndicatorColor = Color.parseColor("#62ba4a");
                    break;
                case "BMI_0001":// 过低
                    bmiIndicatorColor = Color.RED;
                    break;
                case "BMI_0002":// 偏高
                    bmiIndicatorColor = Color.parseColor("#ee9202");
                    break;
                case "BMI_0003":// 过高
                    bmiIndicatorColor = Color.RED;
                    break;
                default:
                    bmiIndicatorColor = Color.parseColor("#62ba4a");
                    break;

            }
            bmiColor = bmiIndicatorColor;
        }

        return bmiColor;

    }

    /**
     * Only stores the field. getBmiIndicatorColor recomputes from bmiIndicator and does not read
     * the value set here.
     */
    public void setBmiIndicatorColor(int bmiIndicatorColor) {
        this.bmiIndicatorColor = bmiIndicatorColor;
    }

    public String getBmiIndicator() {
        return bmiIndicator;
    }

    public void setBmiIndicator(String bmiIndicator) {
        this.bmiIndicator = bmiIndicator;
    }

    /**
     * Codes map to labels as 0000 "良好", 0001 "低", 0002 "偏高" and 0003 "过高"; null and unrecognized
     * codes both give an empty String. As with the color, the getter overwrites bmiIndicatorStr on
     * every non-null call, so a value set through setBmiIndicatorStr never comes back out.
     */
    public String getBmiIndicatorStr() {
        String bmiStr = "";

        if (bmiIndicator == null) {
            bmiStr = "";
        } else {
            switch (bmiIndicator) {
                case "BMI_0000":// 正常
                    bmiIndicatorStr = "良好";
                    break;
                case "BMI_0001":// 过低
                    bmiIndicatorStr = "低";
                    break;
                case "BMI_0002":// 偏高
                    bmiIndicatorStr = "偏高";
                    break;
                case "BMI_0003":// 过高
                    bmiIndicatorStr = "过高";
                    break;
                default:
                    bmiIndicatorStr = "";
                    break;

            }
            bmiStr = bmiIndicatorStr;
        }

        return bmiStr;
    }

    public void setBmiIndicatorStr(String bmiIndicatorStr) {
        this.bmiIndicatorStr = bmiIndicatorStr;
    }

    /**
     * Same mapping as the BMI color but keyed on BSFPC_ codes. For example, "BSFPC_0001" caches
     * Color.RED in gluseIndicatorColor and returns it.
     */
    public int getGluseIndicatorColor() {
        int gluseColor = 0;
        if (gluseIndicator == null) {
            gluseColor = Color.parseColor("#62ba4a");
        } else {
            switch (gluseIndicator) {
                case "BSFPC_0000":// 正常
                    gluseIndicatorColor = Color.parseColor("#62ba4a");
                    break;
                case "BSFPC_0001":// 过低
                    gluseIndicatorColor = Color.RED;
                    break;
                case "BSFPC_0002":// 偏高
                    gluseIndicatorColor = Color.parseColor("#ee9202");
                    break;
                case "BSFPC_0003":// 过高
                    gluseIndicatorColor = Color.RED;
                    break;
                default:
                    gluseIndicatorColor = Color.parseColor("#62ba4a");
                    break;

            }
            gluseColor = gluseIndicatorColor;
        }

        return gluseColor;
    }

    public void setGluseIndicatorColor(int gluseIndicatorColor) {
        this.gluseIndicatorColor = gluseIndicatorColor;
    }

    /**
     * Keyed on BPU_ codes. A code from another indicator, such as "BMI_0003", does not match and
     * yields #62ba4a, not red.
     */
    public int getBpuIndicatorColor() {
        int bpuColor = 0;

        if (bpuIndicator == null) {
            bpuColor = Color.parseColor("#62ba4a");
        } else {
            switch (bpuIndicator) {
                case "BPU_0000":// 正常
                    bpuIndicatorColor = Color.parseColor("#62ba4a");
                    break;
                case "BPU_0001":// 过低
                    bpuIndicatorColor = Color.RED;
                    break;
                case "BPU_0002":// 偏高
                    bpuIndicatorColor = Color.parseColor("#ee9202");
                    break;
                case "BPU_0003":// 过高
                    bpuIndicatorColor = Color.RED;
                    break;
                default:
                    bpuIndicatorColor = Color.parseColor("#62ba4a");
                    break;

            }
            bpuColor = bpuIndicatorColor;
        }
        return bpuColor;

    }

    public void setBpuIndicatorColor(int bpuIndicatorColor) {
        this.bpuIndicatorColor = bpuIndicatorColor;
    }

    /**
     * Keyed on BPD_ codes and caches into bpdIndicatorColor. With a null bpdIndicator the cached
     * field keeps whatever it last held, but it is not returned.
     */
    public int getBpdIndicatorColor() {
        int bpdColor = 0;

        if (bpdIndicator == null) {
            bpdColor = Color.parseColor("#62ba4a");
        } else {
            switch (bpdIndicator) {
                case "BPD_0000":// 正常
                    bpdIndicatorColor = Color.parseColor("#62ba4a");
                    break;
                case "BPD_0001":// 过低
                    bpdIndicatorColor = Color.RED;
                    break;
                case "BPD_0002":// 偏高
                    bpdIndicatorColor = Color.parseColor("#ee9202");
                    break;
                case "BPD_0003":// 过高
                    bpdIndicatorColor = Color.RED;
                    break;
                default:
                    bpdIndicatorColor = Color.parseColor("#62ba4a");
                    break;

            }
            bpdColor = bpdIndicatorColor;
        }
        return bpdColor;
    }

    public void setBpdIndicatorColor(int bpdIndicatorColor) {
        this.bpdIndicatorColor = bpdIndicatorColor;
    }

    /**
     * Label getter for BPD_ codes. The null check returns "" without touching bpdIndicatorStr.
     */
    public String getBpdIndicatorStr() {
        String bpdStr = "";

        if (bpdIndicator == null) {
            bpdStr = "";
        } else {
            switch (bpdIndicator) {
                case "BPD_0000":// 正常
                    bpdIndicatorStr = "良好";
                    break;
                case "BPD_0001":// 过低
                    bpdIndicatorStr = "低";
                    break;
                case "BPD_0002":// 偏高
                    bpdIndicatorStr = "偏高";
                    break;
                case "BPD_0003":// 过高
                    bpdIndicatorStr = "过高";
                    break;
                default:
                    bpdIndicatorStr = "";
                    break;

            }
            bpdStr = bpdIndicatorStr;
        }

        return bpdStr;
    }

    public void setBpdIndicatorStr(String bpdIndicatorStr) {
        this.bpdIndicatorStr = bpdIndicatorStr;
    }

    /**
     * Label getter for BSFPC_ codes. "BSFPC_0000" returns "良好", and an unknown suffix such as
     * "BSFPC_0009" returns "".
     */
    public String getGluseIndicatorStr() {
        String gluseStr = "";

        if (gluseIndicator == null) {
            gluseStr = "";
        } else {
            switch (gluseIndicator) {
                case "BSFPC_0000":// 正常
                    gluseIndicatorStr = "良好";
                    break;
                case "BSFPC_0001":// 过低
                    gluseIndicatorStr = "低";
                    break;
                case "BSFPC_0002":// 偏高
                    gluseIndicatorStr = "偏高";
                    break;
                case "BSFPC_0003":// 过高
                    gluseIndicatorStr = "过高";
                    break;
                default:
                    gluseIndicatorStr = "";
                    break;

            }
            gluseStr = gluseIndicatorStr;
        }

        return gluseStr;
    }

    public void setGluseIndicatorStr(String gluseIndicatorStr) {
        this.gluseIndicatorStr = gluseIndicatorStr;
    }

    /**
     * Label getter for BPU_ codes, using the same four-case table as the BMI label.
     */
    public String getBpuIndicatorStr() {
        String bpuStr = "";

        if (bpuIndicator == null) {
            bpuStr = "";
        } else {
            switch (bpuIndicator) {
                case "BPU_0000":// 正常
                    bpuIndicatorStr = "良好";
                    break;
                case "BPU_0001":// 过低
                    bpuIndicatorStr = "低";
                    break;
                case "BPU_0002":// 偏高
                    bpuIndicatorStr = "偏高";
                    break;
                case "BPU_0003":// 过高
                    bpuIndicatorStr = "过高";
                    break;
                default:
                    bpuIndicatorStr = "";
                    break;

            }
            bpuStr = bpuIndicatorStr;
        }

        return bpuStr;
    }

    public void setBpuIndicatorStr(String bpuIndicatorStr) {
        this.bpuIndicatorStr = bpuIndicatorStr;
    }

    /**
     * Returns glu as stored, possibly null, unlike getDiagnose, getBmi and the blood-pressure
     * getters, which normalize through StringUtil.toStringOrEmpty.
     */
    public String getGlu() {
        return glu;
    }

    public void setGlu(String glu) {
        this.glu = glu;
    }

    /**
     * The raw code getters return their fields unchanged, so callers see null where no code was
     * set, while the color and label getters substitute defaults.
     */
    public String getGluseIndicator() {
        return gluseIndicator;
    }

    public void setGluseIndicator(String gluseIndicator) {
        this.gluseIndicator = gluseIndicator;
    }

    public String getBpuIndicator() {
        return bpuIndicator;
    }

    public void setBpuIndicator(String bpuIndicator) {
        this.bpuIndicator = bpuIndicator;
    }

    public String getBpdIndicator() {
        return bpdIndicator;
    }

    public void setBpdIndicator(String bpdIndicator) {
        this.bpdIndicator = bpdIndicator;
    }

    private String glu;
    private String diagnose;
    private String gluseIndicator;
    private String bpuIndicator;
    private String bpdIndicator;
    private String bmiIndicator;
    /**
     * These caches are written as a side effect of the label and color getters. Each holds the
     * result of the most recent getter call with a non-null code, or of any setter call made after
     * it.
     */
    private String bpuIndicatorStr;
    private String bpdIndicatorStr;
    private String gluseIndicatorStr;
    private String bmiIndicatorStr;
    private int bpuIndicatorColor;
    private int bpdIndicatorColor;
    private int gluseIndicatorColor;
    private int bmiIndicatorColor;

    /**
     * Diagnosis text, normalized on read like bmi and the blood-pressure fields.
     */
    public String getDiagnose() {
        return StringUtil.toStringOrEmpty(diagnose);
    }

    public void setDiagnose(String diagnose) {
        this.diagnose = diagnose;
    }

    /**
     * BMI value as text. It is separate from bmiIndicator, and nothing here derives the indicator
     * code from this number.
     */
    public String getBmi() {
        return StringUtil.toStringOrEmpty(bmi);
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    private String bmi;

    /**
     * 舒张压
     */
    private String bpD;
    /**
     * 收缩压
     */
    private String bpU;
    /**
     * 脉搏
     */
    private String pulse;

    /**
     * Same normalized pressure and pulse accessors as in the follow-up record, with the values
     * kept as text.
     */
    public String getBpD() {
        return StringUtil.toStringOrEmpty(bpD);
    }

    public void setBpD(String bpD) {
        this.bpD = bpD;
    }

    public String getBpU() {
        return StringUtil.toStringOrEmpty( bpU);
    }

    public void setBpU(String bpU) {
        this.bpU = bpU;
    }

    public String getPulse() {
        return StringUtil.toStringOrEmpty( pulse);
    }

    public void setPulse(String pulse) {
        this.pulse = pulse;
    }

    /**
     * Returns the doctor team list reference as stored; it is null until setDoctorList is called.
     */
    public List<MyDoctorTeamVo> getDoctorList() {
        return doctorList;
    }

    public void setDoctorList(List<MyDoctorTeamVo> doctorList) {
        this.doctorList = doctorList;
    }

    private List<MyDoctorTeamVo> doctorList;
}
