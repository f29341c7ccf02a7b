/*
 * Plain data holder for one withdrawal record: bank name, account number and title, an image
 * index, a status code, an integer amount, a date string and two id strings. Every field has a
 * matching getter and setter that store or return the value with no checks. The fields are
 * package-private, so code in the same package can also read and write them directly.
 */
package com.belnofen.onebet;

public class withdrawModel {
    String  acc_num, acc_title,bank_name;
    /**
     * amount is a whole int, so it holds no fractional part; date stays a String and is never
     * parsed here.
     */
    int bank_img_num, status,amount;
    String date, docID, userID;

    /**
     * Parameter order differs from field order, with bank_name first and then account number and
     * title; since all three are Strings, swapped arguments compile without error.
     */
    public withdrawModel(String bank_name,String accNum, String accTitle, int bankImgNum, int status, int amount, String date, String docID, String userID) {
        this.bank_name=bank_name;
        this.acc_num = accNum;
        this.acc_title = accTitle;
        this.bank_img_num = bankImgNum;
        this.status = status;
        this.amount = amount;
        this.date = date;
        this.docID = docID;
        this.userID = userID;
    }




    public String getAcc_num() {
        return acc_num;
    }

    public String getAcc_title() {
        return acc_title;
    }

    public int getAmount() {
        return amount;
    }


    public int getBank_img_num() {
        return bank_img_num;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getDate() {
        return date;
    }

    public String getDocID() {
        return docID;
    }

    public int getStatus() {
        return status;
    }

    public String getUserID() {
        return userID;
    }

    public void setAcc_num(String acc_num) {
        this.acc_num = acc_num;
    }

    public void setAcc_title(String acc_title) {
        this.acc_title = acc_title;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }



    public void setBank_img_num(int bank_img_num) {
        this.bank_img_num = bank_img_num;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDocID(String docID) {
        this.docID = docID;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

}
