package com.lm.sdk.mode;

/**
 * One blood pressure result: two green and two infrared channels, fields A to J each.
 */
public class GreenAndIrBean {
    private boolean green1_A;
    private int green1_B;
    private int green1_C;
    private int green1_D;
    /**
     * Boxed, so a field that was never set reads back as null; assigning the getter's result to a
     * long then throws NullPointerException.
     */
    private Long green1_E;
    private int green1_F;
    private int green1_G;
    private Long green1_H;
    private Long green1_I;
    private Long green1_J;
    /**
     * Second green group, laid out exactly like the first.
     */
    private boolean green2_A;
    private int green2_B;
    private int green2_C;
    private int green2_D;
    private Long green2_E;
    private int green2_F;
    private int green2_G;
    private Long green2_H;
    private Long green2_I;
    private Long green2_J;
    /**
     * The infrared groups follow the same ten-field layout as the green ones.
     */
    private boolean ir1_A;
    private int ir1_B;
    private int ir1_C;
    private int ir1_D;
    private Long ir1_E;
    private int ir1_F;
    private int ir1_G;
    private Long ir1_H;
    private Long ir1_I;
    private Long ir1_J;
    private boolean ir2_A;
    private int ir2_B;
    private int ir2_C;
    private int ir2_D;
    private Long ir2_E;
    private int ir2_F;
    private int ir2_G;
    private Long ir2_H;
    private Long ir2_I;
    private Long ir2_J;

    /**
     * Each setter stores its argument as given, with no range check, so any int, including a
     * negative one, is kept.
     */
    public void setGreen1_A(boolean green1_A) {
        this.green1_A = green1_A;
    }

    public void setGreen1_B(int green1_B) {
        this.green1_B = green1_B;
    }

    public void setGreen1_C(int green1_C) {
        this.green1_C = green1_C;
    }

    public void setGreen1_D(int green1_D) {
        this.green1_D = green1_D;
    }

    /**
     * The Long setters also accept null, which returns the field to its default.
     */
    public void setGreen1_E(Long green1_E) {
        this.green1_E = green1_E;
    }

    public void setGreen1_F(int green1_F) {
        this.green1_F = green1_F;
    }

    public void setGreen1_G(int green1_G) {
        this.green1_G = green1_G;
    }

    public void setGreen1_H(Long green1_H) {
        this.green1_H = green1_H;
    }

    public void setGreen1_I(Long green1_I) {
        this.green1_I = green1_I;
    }

    public void setGreen1_J(Long green1_J) {
        this.green1_J = green1_J;
    }

    /**
     * The setters are grouped by channel, in the same A-to-J order as the fields.
     */
    public void setGreen2_A(boolean green2_A) {
        this.green2_A = green2_A;
    }

    public void setGreen2_B(int green2_B) {
        this.green2_B = green2_B;
    }

    public void setGreen2_C(int green2_C) {
        this.green2_C = green2_C;
    }

    public void setGreen2_D(int green2_D) {
        this.green2_D = green2_D;
    }

    public void setGreen2_E(Long green2_E) {
        this.green2_E = green2_E;
    }

    public void setGreen2_F(int green2_F) {
        this.green2_F = green2_F;
    }

    public void setGreen2_G(int green2_G) {
        this.green2_G = green2_G;
    }

    public void setGreen2_H(Long green2_H) {
        this.green2_H = green2_H;
    }

    public void setGreen2_I(Long green2_I) {
        this.green2_I = green2_I;
    }

    public void setGreen2_J(Long green2_J) {
        this.green2_J = green2_J;
    }

    public void setIr1_A(boolean ir1_A) {
        this.ir1_A = ir1_A;
    }

    public void setIr1_B(int ir1_B) {
        this.ir1_B = ir1_B;
    }

    public void setIr1_C(int ir1_C) {
        this.ir1_C = ir1_C;
    }

    public void setIr1_D(int ir1_D) {
        this.ir1_D = ir1_D;
    }

    public void setIr1_E(Long ir1_E) {
        this.ir1_E = ir1_E;
    }

    public void setIr1_F(int ir1_F) {
        this.ir1_F = ir1_F;
    }

    public void setIr1_G(int ir1_G) {
        this.ir1_G = ir1_G;
    }

    public void setIr1_H(Long ir1_H) {
        this.ir1_H = ir1_H;
    }

    public void setIr1_I(Long ir1_I) {
        this.ir1_I = ir1_I;
    }

    public void setIr1_J(Long ir1_J) {
        this.ir1_J = ir1_J;
    }

    /**
     * A listener that keeps the bean sees any later setter calls made on the same instance.
     */
    public void setIr2_A(boolean ir2_A) {
        this.ir2_A = ir2_A;
    }

    public void setIr2_B(int ir2_B) {
        this.ir2_B = ir2_B;
    }

    public void setIr2_C(int ir2_C) {
        this.ir2_C = ir2_C;
    }

    public void setIr2_D(int ir2_D) {
        this.ir2_D = ir2_D;
    }

    public void setIr2_E(Long ir2_E) {
        this.ir2_E = ir2_E;
    }

    public void setIr2_F(int ir2_F) {
        this.ir2_F = ir2_F;
    }

    public void setIr2_G(int ir2_G) {
        this.ir2_G = ir2_G;
    }

    public void setIr2_H(Long ir2_H) {
        this.ir2_H = ir2_H;
    }

    public void setIr2_I(Long ir2_I) {
        this.ir2_I = ir2_I;
    }

    public void setIr2_J(Long ir2_J) {
        this.ir2_J = ir2_J;
    }

    /**
     * The A fields use is-getters and the rest use get-getters, following JavaBean naming.
     */
    public boolean isGreen1_A() {
        return green1_A;
    }

    public int getGreen1_B() {
        return green1_B;
    }

    public int getGreen1_C() {
        return green1_C;
    }

    public int getGreen1_D() {
        return green1_D;
    }

    /**
     * May return null if setGreen1_E was never called, so check before unboxing.
     */
    public Long getGreen1_E() {
        return green1_E;
    }

    public int getGreen1_F() {
        return green1_F;
    }

    public int getGreen1_G() {
        return green1_G;
    }

    public Long getGreen1_H() {
        return green1_H;
    }

    public Long getGreen1_I() {
        return green1_I;
    }

    public Long getGreen1_J() {
        return green1_J;
    }

    /**
     * The getters return the stored value itself; nothing is copied or computed on read.
     */
    public boolean isGreen2_A() {
        return green2_A;
    }

    public int getGreen2_B() {
        return green2_B;
    }

    public int getGreen2_C() {
        return green2_C;
    }

    public int getGreen2_D() {
        return green2_D;
    }

    public Long getGreen2_E() {
        return green2_E;
    }

    public int getGreen2_F() {
        return green2_F;
    }

    public int getGreen2_G() {
        return green2_G;
    }

    public Long getGreen2_H() {
        return green2_H;
    }

    public Long getGreen2_I() {
        return green2_I;
    }

    public Long getGreen2_J() {
        return green2_J;
    }

    /**
     * The infrared getters mirror the green ones field for field.
     */
    public boolean isIr1_A() {
        return ir1_A;
    }

    public int getIr1_B() {
        return ir1_B;
    }

    public int getIr1_C() {
        return ir1_C;
    }

    public int getIr1_D() {
        return ir1_D;
    }

    public Long getIr1_E() {
        return ir1_E;
    }

    public int getIr1_F() {
        return ir1_F;
    }

    public int getIr1_G() {
        return ir1_G;
    }

    public Long getIr1_H() {
        return ir1_H;
    }

    public Long getIr1_I() {
        return ir1_I;
    }

    public Long getIr1_J() {
        return ir1_J;
    }

    public boolean isIr2_A() {
        return ir2_A;
    }

    public int getIr2_B() {
        return ir2_B;
    }

    public int getIr2_C() {
        return ir2_C;
    }

    public int getIr2_D() {
        return ir2_D;
    }

    public Long getIr2_E() {
        return ir2_E;
    }

    public int getIr2_F() {
        return ir2_F;
    }

    public int getIr2_G() {
        return ir2_G;
    }

    public Long getIr2_H() {
        return ir2_H;
    }

    public Long getIr2_I() {
        return ir2_I;
    }

    /**
     * The class defines no equals or hashCode, so two beans holding the same forty values are
     * still unequal under equals.
     */
    public Long getIr2_J() {
        return ir2_J;
    }
}
