package com.payumoney.sdkui.ui.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the PayUmoney SDK (a billing service no registry serves): an error result of the
 * checkout. The stand-in checkout never sends one.
 */
public class ResultModel implements Parcelable {
    private final Error error;

    public ResultModel(Error error) {
        this.error = error;
    }

    public Error getError() {
        return error;
    }

    /** What went wrong, as the gateway said it. */
    public static class Error {
        private final String transactionResponse;

        public Error(String transactionResponse) {
            this.transactionResponse = transactionResponse;
        }

        public String getTransactionResponse() {
            return transactionResponse;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(error == null ? null : error.transactionResponse);
    }

    public static final Creator<ResultModel> CREATOR = new Creator<ResultModel>() {
        @Override
        public ResultModel createFromParcel(Parcel in) {
            String response = in.readString();
            return new ResultModel(response == null ? null : new Error(response));
        }

        @Override
        public ResultModel[] newArray(int size) {
            return new ResultModel[size];
        }
    };
}
