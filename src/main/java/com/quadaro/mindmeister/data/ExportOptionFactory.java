/*
 * Maps export file types to shared ExportOption objects and decides which account tiers may export
 * each type. The first getInstance call builds the singleton, and its constructor fills one static
 * map keyed by file extension. getDefaultOptions lists those entries in a fixed order, and
 * getExportOption picks one from a download URL and calls setUrl on it. Three nested extension
 * sets, each made by copying the smaller tier and adding to it, back getSupportingAccountType,
 * isSupportedBy and isSupported. The options are shared, so the object getExportOption calls
 * setUrl on is the same instance that getDefaultOptions later returns.
 */
package com.quadaro.mindmeister.data;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExportOptionFactory {

    /**
     * Display names passed to each ExportOption. getExportOption also compares the URL segment
     * with the Freemind, MindManager and MindMeister names, ignoring case.
     */
    public final static String EXPORT_OPTION_PDF = "PDF";
    public final static String EXPORT_OPTION_PNG = "PNG";
    public final static String EXPORT_OPTION_FREEMIND = "Freemind";
    public final static String EXPORT_OPTION_MINDMANAGER = "MindManager";
    public final static String EXPORT_OPTION_RTF = "RTF";
    public final static String EXPORT_OPTION_MINDMEISTER = "MindMeister";
    public final static String EXPORT_OPTION_WORD = "MS Word";
    public final static String EXPORT_OPTION_POWERPOINT = "MS PowerPoint";
    public final static String EXPORT_OPTION_XMIND = "XMind";
    public final static String EXPORT_OPTION_ZIP = "Presentation ZIP";

    /**
     * File extensions that key mDefaultOptions and fill the tier sets. The presentation value is
     * not a map key; it is only a URL segment that getExportOption maps to the zip option.
     */
    public final static String EXPORT_OPTION_FILE_PDF = "pdf";
    public final static String EXPORT_OPTION_FILE_PNG = "png";
    public final static String EXPORT_OPTION_FILE_FREEMIND = "mm";
    public final static String EXPORT_OPTION_FILE_MINDMANAGER = "mmap";
    public final static String EXPORT_OPTION_FILE_RTF = "rtf";
    public final static String EXPORT_OPTION_FILE_WORD = "docx";
    public final static String EXPORT_OPTION_FILE_POWERPOINT = "pptx";
    public final static String EXPORT_OPTION_FILE_XMIND = "xmind";
    public final static String EXPORT_OPTION_FILE_PRESENTATION = "presentation";
    public final static String EXPORT_OPTION_FILE_ZIP = "zip";
    public final static String EXPORT_OPTION_FILE_MINDMEISTER = "mind";

    public final static String EXPORT_OPTION_MIME_PDF = "application/pdf";
    public final static String EXPORT_OPTION_MIME_PNG = "image/png";
    public final static String EXPORT_OPTION_MIME_FREEMIND = "text/*";
    public final static String EXPORT_OPTION_MIME_MINDMANAGER = "application/mmap";
    public final static String EXPORT_OPTION_MIME_RTF = "application/rtf";
    public final static String EXPORT_OPTION_MIME_WORD = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
    public final static String EXPORT_OPTION_MIME_POWERPOINT = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
    public final static String EXPORT_OPTION_MIME_XMIND = "application/xmind";
    public final static String EXPORT_OPTION_MIME_ZIP = "application/zip";
    public final static String EXPORT_OPTION_MIME_MINDMEISTER = "application/mind";

    /**
     * Static, so every instance reads the same map. Only constructing an instance fills it, so it
     * is never null inside an instance method.
     */
    private static Map<String, ExportOption> mDefaultOptions;

    /**
     * If this text appears anywhere in a URL, getExportOption returns the PNG option without
     * looking at the path.
     */
    private static final String IMG_FORMAT_URL = "img_format";

    private static ExportOptionFactory mInstance;

    /**
     * Basic accounts may export only png and mind files.
     */
    private static Set<String> SUPPORTED_OPTIONS_BASIC_ACCOUNT = new HashSet<String>();
    private static Set<String> SUPPORTED_OPTIONS_PERSONAL_PAID_ACCOUNT;
    private static Set<String> SUPPORTED_OPTIONS_BUSINESS_PRO_ACADEMIC_ACCOUNT;

    static {
        SUPPORTED_OPTIONS_BASIC_ACCOUNT.add(EXPORT_OPTION_FILE_PNG);
        SUPPORTED_OPTIONS_BASIC_ACCOUNT.add(EXPORT_OPTION_FILE_MINDMEISTER);

        // The personal set starts as a copy of the basic set before its own types are added, so it
        // is a superset of basic.
        SUPPORTED_OPTIONS_PERSONAL_PAID_ACCOUNT = new HashSet<String>(SUPPORTED_OPTIONS_BASIC_ACCOUNT);
        SUPPORTED_OPTIONS_PERSONAL_PAID_ACCOUNT.add(EXPORT_OPTION_FILE_PDF);
        SUPPORTED_OPTIONS_PERSONAL_PAID_ACCOUNT.add(EXPORT_OPTION_FILE_MINDMANAGER);
        SUPPORTED_OPTIONS_PERSONAL_PAID_ACCOUNT.add(EXPORT_OPTION_FILE_FREEMIND);
        SUPPORTED_OPTIONS_PERSONAL_PAID_ACCOUNT.add(EXPORT_OPTION_FILE_XMIND);

        // The same copy step makes this set a superset of the personal one, so a type allowed for
        // a lower tier is allowed for every higher one.
        SUPPORTED_OPTIONS_BUSINESS_PRO_ACADEMIC_ACCOUNT = new HashSet<String>(SUPPORTED_OPTIONS_PERSONAL_PAID_ACCOUNT);
        SUPPORTED_OPTIONS_BUSINESS_PRO_ACADEMIC_ACCOUNT.add(EXPORT_OPTION_FILE_WORD);
        SUPPORTED_OPTIONS_BUSINESS_PRO_ACADEMIC_ACCOUNT.add(EXPORT_OPTION_FILE_POWERPOINT);
        SUPPORTED_OPTIONS_BUSINESS_PRO_ACADEMIC_ACCOUNT.add(EXPORT_OPTION_FILE_ZIP);
    }

    /**
     * Private, so instances come only from getInstance. The null check builds the map once, with
     * one option for each extension except presentation.
     */
    private ExportOptionFactory() {
        if (mDefaultOptions == null) {
            mDefaultOptions = new HashMap<String, ExportOption>();
            mDefaultOptions.put(EXPORT_OPTION_FILE_PDF, new ExportOption(EXPORT_OPTION_PDF, EXPORT_OPTION_FILE_PDF, EXPORT_OPTION_MIME_PDF, R.drawable.icn_export_pdf));
            mDefaultOptions.put(EXPORT_OPTION_FILE_PNG, new ExportOption(EXPORT_OPTION_PNG, EXPORT_OPTION_FILE_PNG, EXPORT_OPTION_MIME_PNG, R.drawable.icn_export_png));
            mDefaultOptions.put(EXPORT_OPTION_FILE_FREEMIND, new ExportOption(EXPORT_OPTION_FREEMIND, EXPORT_OPTION_FILE_FREEMIND, EXPORT_OPTION_MIME_FREEMIND, R.drawable.icn_export_freemind));
            mDefaultOptions.put(EXPORT_OPTION_FILE_MINDMANAGER, new ExportOption(EXPORT_OPTION_MINDMANAGER, EXPORT_OPTION_FILE_MINDMANAGER, EXPORT_OPTION_MIME_MINDMANAGER, R.drawable.icn_export_mindmanager));
            mDefaultOptions.put(EXPORT_OPTION_FILE_RTF, new ExportOption(EXPORT_OPTION_RTF, EXPORT_OPTION_FILE_RTF, EXPORT_OPTION_MIME_RTF, R.drawable.icn_export_rtf));
            mDefaultOptions.put(EXPORT_OPTION_FILE_MINDMEISTER, new ExportOption(EXPORT_OPTION_MINDMEISTER, EXPORT_OPTION_FILE_MINDMEISTER, EXPORT_OPTION_MIME_MINDMEISTER, R.drawable.icn_export_mindmeister));
            mDefaultOptions.put(EXPORT_OPTION_FILE_WORD, new ExportOption(EXPORT_OPTION_WORD, EXPORT_OPTION_FILE_WORD, EXPORT_OPTION_MIME_WORD, R.drawable.icn_export_docx));
            mDefaultOptions.put(EXPORT_OPTION_FILE_POWERPOINT, new ExportOption(EXPORT_OPTION_POWERPOINT, EXPORT_OPTION_FILE_POWERPOINT, EXPORT_OPTION_MIME_POWERPOINT, R.drawable.icn_export_pptx));
            mDefaultOptions.put(EXPORT_OPTION_FILE_XMIND, new ExportOption(EXPORT_OPTION_XMIND, EXPORT_OPTION_FILE_XMIND, EXPORT_OPTION_MIME_XMIND, R.drawable.icn_export_xmind));
            mDefaultOptions.put(EXPORT_OPTION_FILE_ZIP, new ExportOption(EXPORT_OPTION_ZIP, EXPORT_OPTION_FILE_ZIP, EXPORT_OPTION_MIME_ZIP, R.drawable.icn_export_zip));
        }
    }

    /**
     * Synchronized, so two threads making the first call cannot each build an instance. Later
     * calls return the same object.
     */
    synchronized public static ExportOptionFactory getInstance() {
        if (mInstance == null) {
            mInstance = new ExportOptionFactory();
        }

        return mInstance;
    }

    /**
     * A new list is built on each call, ten entries from pdf to zip. The elements are the shared
     * map entries, not copies, so setUrl calls made by getExportOption land on these same objects.
     */
    public List<ExportOption> getDefaultOptions() {
        List<ExportOption> exportOptions = new ArrayList<ExportOption>();

        exportOptions.add(mDefaultOptions.get(EXPORT_OPTION_FILE_PDF));
        exportOptions.add(mDefaultOptions.get(EXPORT_OPTION_FILE_PNG));
        exportOptions.add(mDefaultOptions.get(EXPORT_OPTION_FILE_FREEMIND));
        exportOptions.add(mDefaultOptions.get(EXPORT_OPTION_FILE_MINDMANAGER));
        exportOptions.add(mDefaultOptions.get(EXPORT_OPTION_FILE_RTF));
        exportOptions.add(mDefaultOptions.get(EXPORT_OPTION_FILE_MINDMEISTER));
        exportOptions.add(mDefaultOptions.get(EXPORT_OPTION_FILE_WORD));
        exportOptions.add(mDefaultOptions.get(EXPORT_OPTION_FILE_POWERPOINT));
        exportOptions.add(mDefaultOptions.get(EXPORT_OPTION_FILE_XMIND));
        exportOptions.add(mDefaultOptions.get(EXPORT_OPTION_FILE_ZIP));

        return exportOptions;
    }

    /**
     *  Looks up the shared default ExportOption matching the url and sets the url on it
     *
     * @param url to the export file
     * @return the matching ExportOption, or null if none matches
     */
    public ExportOption getExportOption(String url) {
        // Stays null when no rule below matches, and that null is what the caller gets back.
        ExportOption exportOption = null;

        // A URL containing img_format is taken as PNG. No other route in this method picks PNG.
        if(url.contains(IMG_FORMAT_URL)){
            exportOption = mDefaultOptions.get(EXPORT_OPTION_FILE_PNG);
        } else {
            // Without a '?' the segment is empty, no branch below matches, and null is returned.
            // Otherwise the segment runs from after the last '/' before the '?' up to the '?'; for
            // a/export/docx?x=1 that is docx. With no '/' before the '?', lastIndexOf gives -1, so
            // the segment starts at index 0.
            int queryIndex = url.indexOf("?");
            String urlResult = queryIndex < 0 ? "" : url.substring(url.lastIndexOf("/", queryIndex) + 1, queryIndex);

            // The first three checks compare with display names and the rest with extensions,
            // while presentation selects the zip option. Every comparison ignores case, so
            // FREEMIND also matches.
            if (urlResult.equalsIgnoreCase(EXPORT_OPTION_FREEMIND)) {
                exportOption = mDefaultOptions.get(EXPORT_OPTION_FILE_FREEMIND);
            } else if (urlResult.equalsIgnoreCase(EXPORT_OPTION_MINDMANAGER)) {
                exportOption = mDefaultOptions.get(EXPORT_OPTION_FILE_MINDMANAGER);
            } else if (urlResult.equalsIgnoreCase(EXPORT_OPTION_MINDMEISTER)) {
                exportOption = mDefaultOptions.get(EXPORT_OPTION_FILE_MINDMEISTER);
            } else if (urlResult.equalsIgnoreCase(EXPORT_OPTION_FILE_WORD)) {
                exportOption = mDefaultOptions.get(EXPORT_OPTION_FILE_WORD);
            } else if (urlResult.equalsIgnoreCase(EXPORT_OPTION_FILE_RTF)) {
                exportOption = mDefaultOptions.get(EXPORT_OPTION_FILE_RTF);
            } else if (urlResult.equalsIgnoreCase(EXPORT_OPTION_FILE_POWERPOINT)) {
                exportOption = mDefaultOptions.get(EXPORT_OPTION_FILE_POWERPOINT);
            } else if (urlResult.equalsIgnoreCase(EXPORT_OPTION_FILE_XMIND)) {
                exportOption = mDefaultOptions.get(EXPORT_OPTION_FILE_XMIND);
            } else if (urlResult.equalsIgnoreCase(EXPORT_OPTION_FILE_PDF)) {
                exportOption = mDefaultOptions.get(EXPORT_OPTION_FILE_PDF);
            } else if (urlResult.equalsIgnoreCase(EXPORT_OPTION_FILE_PRESENTATION)) {
                exportOption = mDefaultOptions.get(EXPORT_OPTION_FILE_ZIP);
            }
        }

        // Sets the url to the exportOption object
        if (exportOption != null) {
            // The setUrl call lands on the shared map entry, not on a copy.
            exportOption.setUrl(url);
        }

        return exportOption;
    }

    /**
     * Returns the minimum account type that
     * supports the given exportOption filetype
     *
     * @param filetype to check
     * @return the account type, or null if no account type supports it
     */
    public DataManager.ACCOUNT_TYPE getSupportingAccountType(String filetype) {
        // Checks run from the smallest tier up, and because the sets are nested the first hit is
        // the lowest tier. For example, pdf misses basic but is in the personal set, giving
        // PERSONAL. Types found only in the third set, such as docx, give PRO. rtf, presentation
        // and unknown text are in no set and yield null.
        if (SUPPORTED_OPTIONS_BASIC_ACCOUNT.contains(filetype)) {
            return DataManager.ACCOUNT_TYPE.BASIC;
        } else if (SUPPORTED_OPTIONS_PERSONAL_PAID_ACCOUNT.contains(filetype)) {
            return DataManager.ACCOUNT_TYPE.PERSONAL;
        } else if (SUPPORTED_OPTIONS_BUSINESS_PRO_ACADEMIC_ACCOUNT.contains(filetype)) {
            return DataManager.ACCOUNT_TYPE.PRO;
        }

        return null;
    }

    /**
     *  Checks if the filetype is supported by the given accounttype
     *
     * @param accountType given accounttype
     * @param filetype to check
     * @return boolean
     */
    public boolean isSupportedBy(DataManager.ACCOUNT_TYPE accountType, String filetype) {
        // Several account types share one set. A null accountType makes the switch throw
        // NullPointerException, and any constant without a case here falls through to false.
        switch (accountType) {
            case BASIC:
                return SUPPORTED_OPTIONS_BASIC_ACCOUNT.contains(filetype);
            case PERSONAL:
            case PAID:
                return SUPPORTED_OPTIONS_PERSONAL_PAID_ACCOUNT.contains(filetype);
            case PRO:
            case BUSINESS:
            case OLD_BUSINESS:
            case ACADEMIC:
                return SUPPORTED_OPTIONS_BUSINESS_PRO_ACADEMIC_ACCOUNT.contains(filetype);
        }

        return false;
    }

    /**
     * Checks if the filetype is supported by the current user's account type
     *
     * @param filetype to check
     * @return boolean
     */
    public boolean isSupported(String filetype) {
        try {
            // Uses the same mapping as isSupportedBy, but for the account type read from
            // DataManager. If that lookup throws DataBaseException, the exception is logged and
            // the type counts as unsupported.
            DataManager.ACCOUNT_TYPE accountType = DataManager.getInstance().getUserAccountType();
            switch (accountType) {
                case BASIC:
                    return SUPPORTED_OPTIONS_BASIC_ACCOUNT.contains(filetype);
                case PERSONAL:
                case PAID:
                    return SUPPORTED_OPTIONS_PERSONAL_PAID_ACCOUNT.contains(filetype);
                case PRO:
                case BUSINESS:
                case OLD_BUSINESS:
                case ACADEMIC:
                    return SUPPORTED_OPTIONS_BUSINESS_PRO_ACADEMIC_ACCOUNT.contains(filetype);
            }
        } catch (DataBaseException exception) {
            Logger.log(exception);
        }

        return false;
    }

}
