/*
 * Plain data holder for one payment account: bank name, account number and title, an integer image
 * number, a QR image string and a Skrill email. The six-argument constructor fills every field.
 * The getters and setters store and return values as given, without validation.
 */
package com.belnofen.onebet;

public class paymentModel {
    String bank_name;
    String acc_num;
    String acc_title;
    String qr_img;
    String skrill_email;

    /**
     * The transfer screen fills this from the Firestore account_type field, and value 4 is the one
     * case where qr_img is populated.
     */
    int bank_img_num;

    public paymentModel(String bank_name, String acc_num, String acc_title, int bank_img_num,String qr_img,String skrill_email) {
        this.bank_name = bank_name;
        this.acc_num = acc_num;
        this.acc_title = acc_title;
        this.bank_img_num = bank_img_num;
        this.qr_img = qr_img;
        this.skrill_email = skrill_email;
    }

    public String getAcc_num() {
        return acc_num;
    }

    public String getAcc_title() {
        return acc_title;
    }

    public int getBank_img_num() {
        return bank_img_num;
    }

    public String getBank_name() {
        return bank_name;
    }
    public String getQr_img() {
        return qr_img;
    }
    public String getSkrill_email() {
        return skrill_email;
    }

    public void setAcc_num(String acc_num) {
        this.acc_num = acc_num;
    }

    public void setAcc_title(String acc_title) {
        this.acc_title = acc_title;
    }

    public void setBank_img_num(int bank_img_num) {
        this.bank_img_num = bank_img_num;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }
    public void setQr_img(String qr_img) {
        this.qr_img = qr_img;
    }
    public void setSkrill_email(String skrill_email) {
        this.skrill_email = skrill_email;
    }
}
