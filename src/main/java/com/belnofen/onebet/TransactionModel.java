/*
 * Adds a transaction type to the withdrawModel fields and passes the other nine constructor
 * arguments unchanged to withdrawModel.
 */
package com.belnofen.onebet;

/** A row of the transaction history: a withdrawModel that also says whether it is a deposit (1) or a withdrawal (2). */
public class TransactionModel extends withdrawModel {
    int transactionType;

    public TransactionModel(String bank_name, String accNum, String accTitle, int bankImgNum, int status, int amount,
                            String date, String docID, String userID, int transactionType) {
        // Several neighbouring arguments share a type, so swapping them would still compile.
        super(bank_name, accNum, accTitle, bankImgNum, status, amount, date, docID, userID);
        this.transactionType = transactionType;
    }

    public int getTransactionType() {
        return transactionType;
    }
}
