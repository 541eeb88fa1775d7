package com.jalrivo.free_designofsteelstructure.utilities;

/**
 * The app's ids and the web service's method names, sent as form fields with every request.
 */
public class CommonUtilities {

    public static final String MY_APP_ID = "112";
    /**
     * A placeholder: the real key is not part of the sources.
     */
    public static final String API_KEY = "api-key-placeholder";
    public static final String Branch_ID = "3";

    public static final String GET_TOPIC = "getTopics";
    public static final String GET_CONTENT = "getContent";
    public static final String NOTES_METHOD_GET_Search2 = "searchTopics";
    public static final String METHOD_GET_SEARCHED_kEYWORD = "getKeywords";
    public static final String NOTES_METHOD_GET_Question = "getQuestions";
    public static final String GET_AppList = "getAppList";
    public static final String METHOD_FEEDBACK = "sendFeedback";
    public static final String GET_VIDEOS = "getVideos";

    public static final String STUDY_ABROAD_URL = "https://www.api-host.example/study-abroad.html";
}
