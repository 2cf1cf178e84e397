package io.pelradex.sdk.network;

import io.pelradex.sdk.utils.logging.LoggingUtil;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import javax.net.ssl.HttpsURLConnection;

public class NetworkSimpleCall {

    /**
     * Returns the response body only for HTTP 200. Other codes return an empty string, except 502,
     * 503 and 504, which throw ConnectException. A null or empty URL throws NullPointerException.
     */
    static String makeNetworkCall(String requestUrl) throws IOException {

        HttpsURLConnection connection = null;
        // Stays empty for every non-200 response that is not rethrown.
        String jsonFromCall = "";
        try {
            // Check if request url exists and is not empty
            if (requestUrl == null || requestUrl.isEmpty()) {
                LoggingUtil.d("Request url is null or empty. Canceling request");
                throw new NullPointerException();
            }

            LoggingUtil.d("Making network request with Url: " + requestUrl);
            // Open connection and send a GET request
            URL appUrl = new URL(requestUrl);

            // The cast needs an https URL. An http URL yields a plain HttpURLConnection and fails
            // here with ClassCastException.
            connection = (HttpsURLConnection) appUrl.openConnection();
            connection.setRequestMethod("GET");

            // set readTimeout & connectTimeout
            connection.setReadTimeout(8000);
            connection.setConnectTimeout(4000);

            connection.setDoInput(true);

            // Check if there are any errors
            int responseCode = connection.getResponseCode();

            // HTTP_OK == 200
            if (responseCode == HttpURLConnection.HTTP_OK) {
                jsonFromCall = readInputStreamToString(connection);
            } else {

                InputStream errorStream = connection.getErrorStream();
                // A response with no body has no error stream; it reads as an empty message.
                Scanner s = new Scanner(errorStream != null ? errorStream : new ByteArrayInputStream(new byte[0]));
                // "\\Z" matches only at the end of input, so the whole error body is read as one
                // token.
                s.useDelimiter("\\Z");
                String errorMessage = s.hasNext() ? s.next() : "";

                // A 401 is only logged. Codes not listed fall through and return the empty string.
                switch (responseCode) {
                    case HttpURLConnection.HTTP_UNAUTHORIZED:
                        LoggingUtil.w("Response error: " + errorMessage);
                        break;
                    case HttpURLConnection.HTTP_BAD_GATEWAY:
                    case HttpURLConnection.HTTP_UNAVAILABLE:
                    case HttpURLConnection.HTTP_GATEWAY_TIMEOUT:
                        // These gateway and availability codes are raised as connection failures
                        // so the caller can tell them apart from other errors.
                        throw new ConnectException("\n" + errorMessage);
                }
            }

        } catch (Exception e) {
            throw e;
        } finally {
            // Disconnecting can fail (e.g. no connection was opened), so the exception is caught here.
            try {
                connection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return jsonFromCall;

    }


    /**
     * Helper method to read an inputStream and put the result in a string
     * @param urlConnection HttpURLConnection to read the input stream.
     * @return String from input stream
     */
    private static String readInputStreamToString(HttpURLConnection urlConnection) {
        String result = null;
        BufferedInputStream inputStream =null;
        StringBuilder stringBuilder;

        // Convert inputStream to string
        try{
            inputStream = new BufferedInputStream(urlConnection.getInputStream());

            stringBuilder = new StringBuilder();

            BufferedReader bufferedReader =
                    new BufferedReader(
                            new InputStreamReader(inputStream));

            // If the buffered reader returns null, there are no
            // more lines of data.
            // If we don't receive any data, the loop doesn't
            // execute.
            String line;
            // readLine drops line terminators, so lines are joined with nothing between them, e.g.
            // "a\nb" becomes "ab".
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            result = stringBuilder.toString();

        } catch (Exception e) {
            LoggingUtil.i("Error reading InputStream");
            // A read failure yields null rather than an exception, so a 200 response can still
            // give the caller null.
            result = null;
        }
        finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {

                    LoggingUtil.i("Error closing InputStream");
                }
            }
        }
        return result;
    }
}
