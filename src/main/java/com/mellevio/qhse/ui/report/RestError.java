/*
 * Types for a request's field errors: Error reads one JSON object, and ParamRestError joins a list
 * of them into one readable message.
 */
package com.mellevio.qhse.ui.report;

import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The "errors" array of a refused request: each error names a field and a message.
 */
public final class RestError {
    public static final class ParamRestError {
        private final List<Error> errors = new ArrayList<>();

        public List<Error> getErrors() {
            return errors;
        }

        /** Logs each error and returns them as one message, a line each. */
        public String parseErrors() {
            StringBuilder message = new StringBuilder();
            for (Error error : errors) {
                Log.e("RestError", error.field + ": " + error.message);
                // A newline goes only between entries, so errors a and b give two lines with
                // nothing trailing; field names go to the log, not the message.
                message.append(message.length() == 0 ? "" : "\n").append(error.message);
            }
            return message.toString();
        }
    }

    public static final class Error {
        public final String field;
        public final String message;

        public Error(JSONObject error) {
            // optString returns a fallback instead of throwing for a missing key, so neither field
            // ends up null.
            field = error.optString("field");
            message = error.optString("message");
        }
    }
}
