/*
 * Holds one vaccine's schedule as a mutable bean: the vaccine, what it prevents, then up to five
 * doses. Each dose is spread over three parallel fields: the dose text, its due date and an int
 * colour. The doses are separate named fields rather than a list, so the count is fixed at five
 * and each getter or setter touches a single slot.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.Date;

public class Immunization
{
    private String vaccine;
    private String prevents;
    /**
     * Dose slots line up by ordinal, so firstDosage goes with firstDueDate and firstDosageColor,
     * and so on up to the fifth. Nothing ties the three together, and an unset slot stays null.
     */
    private String firstDosage;
    private String secondDosage;
    private String thirdDosage;
    private String fourthDosage;
    private String fifthDosage;
    /**
     * Due dates default to null. The getters return the stored Date itself, so mutating a returned
     * date changes this record.
     */
    private Date firstDueDate;
    private Date secondDueDate;
    private Date thirdDueDate;
    private Date fourthDueDate;
    private Date fifthDueDate;
    /**
     * Colour ints default to 0 until set; this class only stores them and gives them no meaning.
     */
    private int firstDosageColor;
    private int secondDosageColor;
    private int thirdDosageColor;
    private int fourthDosageColor;
    private int fifthDosageColor;

    public String getVaccine() {
        return vaccine;
    }

    public void setVaccine(String vaccine) {
        this.vaccine = vaccine;
    }

    public String getPrevents() {
        return prevents;
    }

    public void setPrevents(String prevents) {
        this.prevents = prevents;
    }
    public String getFirstDosage() {
        return firstDosage;
    }

    public void setFirstDosage(String firstDosage) {
        this.firstDosage = firstDosage;
    }

    public String getSecondDosage() {
        return secondDosage;
    }

    public void setSecondDosage(String secondDosage) {
        this.secondDosage = secondDosage;
    }

    public String getThirdDosage() {
        return thirdDosage;
    }

    public void setThirdDosage(String thirdDosage) {
        this.thirdDosage = thirdDosage;
    }

    public String getFourthDosage() {
        return fourthDosage;
    }

    public void setFourthDosage(String fourthDosage) {
        this.fourthDosage = fourthDosage;
    }

    public String getFifthDosage() {
        return fifthDosage;
    }

    public void setFifthDosage(String fifthDosage) {
        this.fifthDosage = fifthDosage;
    }
    public Date getFirstDueDate() {
        return firstDueDate;
    }

    public void setFirstDueDate(Date firstDueDate) {
        this.firstDueDate = firstDueDate;
    }

    public Date getSecondDueDate() {
        return secondDueDate;
    }

    public void setSecondDueDate(Date secondDueDate) {
        this.secondDueDate = secondDueDate;
    }

    public Date getThirdDueDate() {
        return thirdDueDate;
    }

    public void setThirdDueDate(Date thirdDueDate) {
        this.thirdDueDate = thirdDueDate;
    }

    public Date getFourthDueDate() {
        return fourthDueDate;
    }

    public void setFourthDueDate(Date fourthDueDate) {
        this.fourthDueDate = fourthDueDate;
    }

    public Date getFifthDueDate() {
        return fifthDueDate;
    }

    public void setFifthDueDate(Date fifthDueDate) {
        this.fifthDueDate = fifthDueDate;
    }

    public int getFirstDosageColor() {
        return firstDosageColor;
    }

    public void setFirstDosageColor(int firstDosageColor) {
        this.firstDosageColor = firstDosageColor;
    }

    public int getSecondDosageColor() {
        return secondDosageColor;
    }

    public void setSecondDosageColor(int secondDosageColor) {
        this.secondDosageColor = secondDosageColor;
    }

    public int getThirdDosageColor() {
        return thirdDosageColor;
    }

    public void setThirdDosageColor(int thirdDosageColor) {
        this.thirdDosageColor = thirdDosageColor;
    }

    public int getFourthDosageColor() {
        return fourthDosageColor;
    }

    public void setFourthDosageColor(int fourthDosageColor) {
        this.fourthDosageColor = fourthDosageColor;
    }

    public int getFifthDosageColor() {
        return fifthDosageColor;
    }

    public void setFifthDosageColor(int fifthDosageColor) {
        this.fifthDosageColor = fifthDosageColor;
    }
}
