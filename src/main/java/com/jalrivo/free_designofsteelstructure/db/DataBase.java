/*
 * Names the tables and columns of the app's SQLite database as constants, one nested contract
 * class per table. DataBaseHelper concatenates these strings into its CREATE, query, update and
 * delete statements. Renaming a constant here changes the SQL text, but an existing database file
 * keeps its old columns until DATABASE_VERSION is raised and the tables are rebuilt.
 */
package com.jalrivo.free_designofsteelstructure.db;

import android.provider.BaseColumns;

public class DataBase {
    
    public DataBase() {

    }

    //DataBase for alarm parameter
    public abstract class Alarm implements BaseColumns {
        public static final String TABLE_NAME = "alarm";
        /**
         * The column strings differ from the constant names: ALARM_NAME is "checkBox" and
         * ALARM_TIME_HOUR is "btalarm_time", which holds epoch milliseconds going by getAllAlarms.
         * Hand-written SQL must use these string values.
         */
        public static final String ALARM_NAME= "checkBox";
        public static final String ALARM_TIME_HOUR = "btalarm_time";
        public static final String ALARM_REQUEST_CODE = "request_code";
        public static final String TOPIC_ID = "topic_id";

    }
    public abstract class Topics implements BaseColumns {
        public static final String TABLE_NAME = "offlineTopics";
        public static final String TOPIC_NAME= "offineTopicName";
        public static final String TOPIC_DESCRIPTION = "description";
        /**
         * This is the column DataBaseHelper declares UNIQUE in offlineTopics.
         */
        public static final String TOPIC_ID = "offineTopicId";
        public static final String UNIT_ID = "offineUnitIdTp";

    }

  
    public abstract class Favouritetrack implements BaseColumns {
        public static final String TABLE_NAME = "favourite";
        public static final String FAVOURITE_TOPIC_ID = "ftopic_id";
        public static final String FAVOURITE_TOPIC_NAME= "ftopic_name";
        public static final String FAVOURITE_PARENT_CONTENT= "parent_content";

    }

    public abstract class Historytrack implements BaseColumns {
        public static final String TABLE_NAME = "history";
        public static final String HISTORY_TOPIC_ID = "topic_id";
        public static final String HISTORY_TOPIC_NAME= "topic_name";

    }

    /**
     * Declares column names only, with no TABLE_NAME, and DataBaseHelper creates no table from it.
     */
    public abstract class AppList implements BaseColumns {
        public static final String APP_NAME= "app_name";
        public static final String APP_URI = "icon";
        public static final String PACKAGE_ID = "package_id";
        public static final String Branch = "branch";

    }

    /***************************************************
     *                  Quiz Table
     **************************************************/
    public abstract class Quiz implements BaseColumns {
        /**
         * The Question table uses KEY_ID ("id") as its primary key, so the _ID inherited from
         * BaseColumns names no column in this table.
         */
        public static final String TABLE_NAME = "Question";
        public static final String KEY_ID = "id";
        public static final String KEY_QUES = "question";
        public static final String KEY_OPTA= "a";
        public static final String KEY_OPTB = "b";
        public static final String KEY_OPTC = "c";
        public static final String KEY_OPTD = "d";
        public static final String KEY_ANSWER= "answer";
        public static final String KEY_TOPIC_ID = "topic_id";
    }
 








}
