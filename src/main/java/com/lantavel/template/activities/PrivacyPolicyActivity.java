/*
 * Shows a privacy policy that is downloaded as XML into app storage when a network is available,
 * read from the copy kept there otherwise, and taken from bundled string resources when neither
 * gives any text. onCreate binds the three text views and the progress overlay, then starts
 * PolicyLoadTask. The task checks connectivity on the main thread, downloads and parses in the
 * background into titleS, linkS and bodyS, and onPostExecute chooses the parsed or fallback text
 * and hides the overlay. showPolicy renders each part as HTML with tappable web links.
 */
package com.lantavel.template.activities;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tupe.my.photo.emoji.keyboard.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class PrivacyPolicyActivity extends Activity {

    private TextView titleV;
    private TextView linkV;
    private TextView bodyV;

    private ProgressBar progressBar;
    private RelativeLayout progressBarHolder;

    /**
     * These parsed policy parts start empty, so onPostExecute can tell that nothing was read and
     * use the bundled text instead.
     */
    private String titleS = "";
    private String linkS = "";
    private String bodyS = "";

    /**
     * This name is used for the remote file under the policy URL and for the copy kept in
     * getFilesDir(); the download first goes to this name plus ".part".
     */
    private String fileNamePP = "privacy_policy_online.xml";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        titleV = findViewById(R.id.pp_title_tv);
        bodyV = findViewById(R.id.pp_body_tv);
        linkV = findViewById(R.id.pp_link_tv);

        progressBarHolder = findViewById(R.id.progress_bar_holder);
        progressBar = findViewById(R.id.progress_bar);

        new PolicyLoadTask().execute();

    }

    /**
     * Returns true only when a ConnectivityManager exists and reports an active, connected
     * network; a missing service counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * The bundled string resource names are the same as the XML tag names that parseLocalFile
     * looks for.
     */
    private void showFallbackPolicy() {///show fallback policy
        showPolicy(getString(R.string.privacy_policy_tittle_text),
                getString(R.string.privacy_policy_link_text),
                getString(R.string.privacy_policy_body_text));
    }

    private void setLoading(boolean status) {
        if (status) {
            progressBarHolder.setVisibility(View.VISIBLE);
        } else {
            progressBarHolder.setVisibility(View.GONE);
        }

    }

    /**
     * Checks only that the kept file exists, not that it parses, so an empty or broken file still
     * counts as present.
     */
    private boolean hasLocalPolicyFile() {
        File file = new File(getFilesDir(), fileNamePP);
        boolean hasLocalFile = false;

        if (file.exists()) {
            hasLocalFile = true;
        }
        return hasLocalFile;
    }

    /**
     * Sets the raw title first, so something is shown even if the HTML step fails; if HTML
     * conversion or link setup throws, finish() closes the screen.
     */
    private void showPolicy(String title, String link, String body) {
        try {
            titleV.setText(title);
            try {
                // From API 24 fromHtml takes a mode flag; older releases use the one-argument
                // form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    titleV.setText(Html.fromHtml(title, Html.FROM_HTML_MODE_COMPACT));
                    linkV.setText(Html.fromHtml(link, Html.FROM_HTML_MODE_COMPACT));
                    bodyV.setText(Html.fromHtml(body, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    titleV.setText(Html.fromHtml(title));
                    linkV.setText(Html.fromHtml(link));
                    bodyV.setText(Html.fromHtml(body));
                }

                // Linkify turns plain web addresses into link spans, and LinkMovementMethod lets
                // those spans react to taps.
                Linkify.addLinks(linkV, Linkify.WEB_URLS);
                Linkify.addLinks(bodyV, Linkify.WEB_URLS);
                linkV.setMovementMethod(LinkMovementMethod.getInstance());
                bodyV.setMovementMethod(LinkMovementMethod.getInstance());

            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground runs on a worker
     * thread, so the parsed fields are written in the background and read only after it has
     * finished.
     */
    class PolicyLoadTask extends AsyncTask<Void, Void, String> {
        private boolean isNetwork = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            setLoading(true);
            // Connectivity is checked once, here; doInBackground follows this value even if the
            // network changes while it runs.
            isNetwork = isNetworkAvailable();
            Log.v("PRIVACY_POLICY_TAG", "onPreExecute file exists: " + hasLocalPolicyFile());
        }

        /**
         * These are task fields so that the finally block can close whatever was opened, whichever
         * step failed.
         */
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;


        @Override
        protected String doInBackground(Void... params) {
            Log.v("PRIVACY_POLICY_TAG", "doInBackground");
            // Every exit from this try, including the early returns, passes through finally, which
            // parses the kept file; a refused, failed or cancelled download therefore still shows
            // the last saved copy.
            if (isNetwork) {
                try {
                    URL url = new URL("https://policy.example/privacy_policy/" + fileNamePP);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.connect();

                    // expect HTTP 200 OK, so we don't mistakenly save error report
                    // instead of the file
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        // onPostExecute receives this message but does not read it; what is
                        // displayed depends only on the parsed fields.
                        return "Server returned HTTP " + connection.getResponseCode()
                                + " " + connection.getResponseMessage();
                    }
                    // download the file
                    input = connection.getInputStream();
                    // into a part file first, so a dropped or cancelled download leaves the kept copy
                    File part = new File(getFilesDir(), fileNamePP + ".part");
                    output = new FileOutputStream(part);

                    // Copies 4 KB at a time; read returns -1 at the end of the stream.
                    byte[] data = new byte[4096];
                    int count;
                    while ((count = input.read(data)) != -1) {
                        // stop when the task is cancelled
                        if (isCancelled()) {
                            input.close();
                            return null;
                        }
                        output.write(data, 0, count);
                    }
                    output.close();
                    // The kept name is replaced only after the whole body has been read, so the
                    // parse in finally sees either the previous copy or the complete new one.
                    part.renameTo(new File(getFilesDir(), fileNamePP));

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    Log.v("PRIVACY_POLICY_TAG", "finally close streams ");
                    try {
                        if (output != null)
                            output.close();
                        if (input != null)
                            input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (connection != null)
                        connection.disconnect();
                    parseLocalFile();

                }
            } else {
                parseLocalFile();
            }
            return null;
        }

        /**
         * Returns the text of the first descendant with that tag, or "" when there is none; for
         * example, a file without the link tag leaves linkS empty.
         */
        private String getElementText(String elementName, Element e) {
            Node element = e.getElementsByTagName(elementName).item(0);
            return element == null ? "" : element.getTextContent();
        }

        /**
         * Fills titleS, linkS and bodyS from the kept XML; an absent file changes nothing, and
         * parse errors are logged and leave the fields as they were.
         */
        private void parseLocalFile() {
            if (hasLocalPolicyFile()) {
                Log.v("PRIVACY_POLICY_TAG", "file exists, parse it ");
                FileInputStream stream = null;
                try {

                    stream = new FileInputStream(getFilesDir() + "/" + fileNamePP);

                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    DocumentBuilder db = dbf.newDocumentBuilder();
                    Document doc = db.parse(stream);
                    doc.getDocumentElement().normalize();
                    // XML allows only one root element, so the element branch below runs for that
                    // root alone and searches for the tags anywhere beneath it; top-level comments
                    // or processing instructions are skipped by the type check.
                    NodeList nodeList = doc.getChildNodes();

                    Log.v("PRIVACY_POLICY_TAG", "nodeList = " + nodeList.getLength());

                    for (int i = 0; i < nodeList.getLength(); i++) {

                        Node n = nodeList.item(i);
                        if (n.getNodeType() == Node.ELEMENT_NODE) {

                            Element elem = (Element) n;
                            // These tag names match the bundled string resource names used by
                            // showFallbackPolicy.
                            String sTitle = "privacy_policy_tittle_text";
                            String sLink = "privacy_policy_link_text";
                            String sBody = "privacy_policy_body_text";

                            titleS = getElementText(sTitle, elem);
                            linkS = getElementText(sLink, elem);
                            bodyS = getElementText(sBody, elem);
                        }
                    }


                } catch (FileNotFoundException e) {
                    Log.e("PRIVACY_POLICY_TAG", e.getMessage());
                } catch (ParserConfigurationException e) {
                    Log.e("PRIVACY_POLICY_TAG", e.getMessage());
                } catch (SAXException e) {
                    Log.e("PRIVACY_POLICY_TAG", e.getMessage());
                } catch (IOException e) {
                    Log.e("PRIVACY_POLICY_TAG", e.getMessage());
                } catch (IllegalArgumentException e) {
                    Log.e("PRIVACY_POLICY_TAG", e.getMessage());
                } finally {
                    // A null stream means the file could not be opened, so there is nothing to
                    // close.
                    if (stream == null)
                        return;

                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // nothing read: offline with no kept file, a failed download, or a file that can't be parsed
            if (titleS.isEmpty() && linkS.isEmpty() && bodyS.isEmpty()) {
                showFallbackPolicy();
            } else {
                // One non-empty part is enough to use the parsed text; any missing part is then
                // shown as empty.
                showPolicy(titleS, linkS, bodyS);
            }

            // The overlay is hidden only after the text has been set, whichever branch ran.
            setLoading(false);
            Log.v("PRIVACY_POLICY_TAG", "onPostExecute file exists: " + hasLocalPolicyFile());
        }
    }


}
