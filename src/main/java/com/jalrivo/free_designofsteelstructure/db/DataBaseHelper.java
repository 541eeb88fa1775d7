/*
 * Keeps the app's local data in one SQLite file through SQLiteOpenHelper: offline topics grouped
 * by unit, alarms keyed by request code, favourites, viewing history and quiz questions. Names
 * come from the DataBase contract classes, while the CREATE strings here fix column types and
 * constraints. Many methods open the database, run one insert, update, delete or query, close it
 * and return the row id or affected-row count as an int. The getAll methods for topics, alarms,
 * favourites and history turn each row into a HashMap from column name to string.
 */
package com.jalrivo.free_designofsteelstructure.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalrivo.free_designofsteelstructure.db.DataBase.Alarm;
import com.jalrivo.free_designofsteelstructure.db.DataBase.Favouritetrack;
import com.jalrivo.free_designofsteelstructure.db.DataBase.Historytrack;
import com.jalrivo.free_designofsteelstructure.db.DataBase.Quiz;
import com.jalrivo.free_designofsteelstructure.db.DataBase.Topics;
import com.jalrivo.free_designofsteelstructure.model.Question;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class DataBaseHelper extends SQLiteOpenHelper{

    /**
     * Scratch fields written by the getAll loops for each row before it is copied into a map. They
     * end up holding the last row read, and they are shared by every call on this instance, so two
     * threads using one helper overwrite each other's values.
     */
    private long off_topic_insert_id;
    private long insert_id;
    private long history_insert_id;
    private long favourite_insert_id;

    private long topic_id;
    private long off_topic_id;
    private long history_id;
    private long favourite_id;

    private long time=0;
    private long request_code;

    String off_topic_name;
    String off_topic_views;
    private String alarm_name=null;
    private String history_name=null;
    private String favourite_name=null;
    private String favourite_content=null;
    private String notification_data=null;
    private String notification_createdDate=null;
    private String notification_modifiedDate=null;

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on devices that already have the
     * file, and here that drops and recreates every table.
     */
    public static final int DATABASE_VERSION = 15;
    public static final String DATABASE_NAME = "alarmclock.db";

    /**
     * TOPIC_ID is UNIQUE, so caching a topic id a second time fails and inOffTopic returns -1
     * instead of adding a duplicate row.
     */
    private static final String SQL_CREATE_OFFLINE_TOPIC_TABLE = "CREATE TABLE IF NOT EXISTS " + DataBase.Topics.TABLE_NAME + " (" +
            DataBase.Topics._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            DataBase.Topics.TOPIC_ID + " INTEGER UNIQUE," +
            DataBase.Topics.TOPIC_NAME + " TEXT," +
            DataBase.Topics.UNIT_ID + " INTEGER," +
            DataBase.Topics.TOPIC_DESCRIPTION + " TEXT )";

    /**
     * Alarm rows carry no unique constraint. editinsert and delete match rows on the request code,
     * and retrievelast reads the newest one.
     */
    private static final String SQL_CREATE_ALARM_TABLE = "CREATE TABLE IF NOT EXISTS " + DataBase.Alarm.TABLE_NAME + " (" +
            DataBase.Alarm._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            DataBase.Alarm.ALARM_NAME + " TEXT," +
            DataBase.Alarm.ALARM_TIME_HOUR + " INTEGER," +
            DataBase.Alarm.ALARM_REQUEST_CODE + " INTEGER," +
            DataBase.Alarm.TOPIC_ID + " INTEGER )";

    private static final String SQL_CREATE_FAVOURITE_TABLE = "CREATE TABLE IF NOT EXISTS " + DataBase.Favouritetrack.TABLE_NAME + " (" +
            DataBase.Favouritetrack._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            DataBase.Favouritetrack.FAVOURITE_TOPIC_ID + " INTEGER," +
            DataBase.Favouritetrack.FAVOURITE_TOPIC_NAME + " TEXT," +
            DataBase.Favouritetrack.FAVOURITE_PARENT_CONTENT + " TEXT )";

    /**
     * UNIQUE on the topic id keeps at most one history row per topic, so insertHistory for a topic
     * already present returns -1.
     */
    private static final String SQL_CREATE_HISTORY_TABLE = "CREATE TABLE IF NOT EXISTS " + DataBase.Historytrack.TABLE_NAME + " (" +
            DataBase.Historytrack._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            DataBase.Historytrack.HISTORY_TOPIC_ID + " INTEGER UNIQUE,"+
            DataBase.Historytrack.HISTORY_TOPIC_NAME + " TEXT )";

    /**
     * The column order here fixes positions 0 to 7, which getAllQuestions reads by index (id,
     * topic_id, question, a, b, c, d, answer), so inserting or reordering a column shifts every
     * getter there. topic_id is TEXT in this table, unlike the INTEGER topic ids in the other
     * tables.
     */
    private static final String SQL_CREATE_Question_TABLE = "CREATE TABLE IF NOT EXISTS "
            + DataBase.Quiz.TABLE_NAME
            + " ( "
            + DataBase.Quiz.KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + DataBase.Quiz.KEY_TOPIC_ID + " TEXT, "
            + DataBase.Quiz.KEY_QUES + " TEXT, "
            + DataBase.Quiz.KEY_OPTA + " TEXT, "
            + DataBase.Quiz.KEY_OPTB + " TEXT, "
            + DataBase.Quiz.KEY_OPTC + " TEXT, "
            + DataBase.Quiz.KEY_OPTD + " TEXT, "
            + DataBase.Quiz.KEY_ANSWER + " TEXT )";



    private static final String SQL_DELETE_HISTORY = "DROP TABLE IF EXISTS " + DataBase.Historytrack.TABLE_NAME;
    private static final String SQL_DELETE_FAVOURITE = "DROP TABLE IF EXISTS " + DataBase.Favouritetrack.TABLE_NAME;
    private static final String SQL_DELETE_ALARM = "DROP TABLE IF EXISTS " + DataBase.Alarm.TABLE_NAME;
    private static final String SQL_DELETE_OFFLINE_TOPIC_TABLE = "DROP TABLE IF EXISTS " + DataBase.Topics.TABLE_NAME;
    private static final String SQL_DELETE_QUESTION = "DROP TABLE IF EXISTS " + DataBase.Quiz.TABLE_NAME ;


    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null,DATABASE_VERSION);

    }

    /**
     * Runs when the database file is first created. IF NOT EXISTS also keeps it from failing when
     * onUpgrade calls it after dropping the tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(SQL_CREATE_OFFLINE_TOPIC_TABLE);
        db.execSQL(SQL_CREATE_ALARM_TABLE);
        db.execSQL(SQL_CREATE_FAVOURITE_TABLE);
        db.execSQL(SQL_CREATE_HISTORY_TABLE);

        db.execSQL(SQL_CREATE_Question_TABLE);

    }

    /**
     * Any version change drops all five tables, including favourites, history and alarms, and then
     * onCreate rebuilds them empty, so no stored rows survive.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL(SQL_DELETE_OFFLINE_TOPIC_TABLE);
        db.execSQL(SQL_DELETE_ALARM);
        db.execSQL(SQL_DELETE_FAVOURITE);
        db.execSQL(SQL_DELETE_HISTORY);

        db.execSQL(SQL_DELETE_QUESTION);

        onCreate(db);

    }

    /**
     * Returns the new row id, or -1 when the insert fails, for example on a duplicate TOPIC_ID.
     * The long is narrowed to int.
     */
    public int inOffTopic(int t_id,int un_id,String tp_name,String description){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentvalues = new ContentValues();
        contentvalues.put(Topics.TOPIC_ID, t_id);
        contentvalues.put(Topics.TOPIC_NAME, tp_name);
        contentvalues.put(Topics.UNIT_ID, un_id);
        contentvalues.put(Topics.TOPIC_DESCRIPTION, description);

        long insertcheck = db.insert(Topics.TABLE_NAME,null,contentvalues);
        db.close();
        return (int)insertcheck;
    }

    /**
     * count(*) yields exactly one row even for an empty table, so moveToFirst followed by
     * getInt(0) always has a row to read.
     */
    public int TopicCount()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        String count = "SELECT count(*) FROM offlineTopics";
        Cursor mcursor = db.rawQuery(count, null);
        mcursor.moveToFirst();
        int icount = mcursor.getInt(0);
        mcursor.close();
        return icount;
    }

    public ArrayList<HashMap<String,String>> getAllOffTopics(Context c,int unit_id){
        SQLiteDatabase db= this.getReadableDatabase();
        // Only rows whose UNIT_ID equals unit_id are returned; the number is concatenated into the
        // where clause. The parameter c is not read.
        Cursor offTopicCursor= db.query(DataBase.Topics.TABLE_NAME, new String[]{Topics._ID,Topics.TOPIC_NAME,Topics.TOPIC_ID,Topics.TOPIC_DESCRIPTION},Topics.UNIT_ID+"="+unit_id,null,null,null,null,null);
        ArrayList<HashMap<String, String>> list = null;
        if(offTopicCursor!=null){
            offTopicCursor.moveToFirst();
            list = new ArrayList<HashMap<String, String>>();
            offTopicCursor.moveToFirst();
            // The do-while reads the row the cursor is on before moveToNext, so each pass copies
            // one row, starting from the row moveToFirst selected.
            do{
                off_topic_insert_id =offTopicCursor.getLong(offTopicCursor.getColumnIndex(Topics._ID));
                off_topic_id=offTopicCursor.getInt(offTopicCursor.getColumnIndex(Topics.TOPIC_ID));
                off_topic_name =offTopicCursor.getString(offTopicCursor.getColumnIndex(Topics.TOPIC_NAME));
                // The description column is held in off_topic_views and returned under the
                // TOPIC_DESCRIPTION key.
                off_topic_views =offTopicCursor.getString(offTopicCursor.getColumnIndex(Topics.TOPIC_DESCRIPTION));

                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put(Topics._ID, String.valueOf(off_topic_insert_id));
                hashMap.put(Topics.TOPIC_ID, String.valueOf(off_topic_id));
                hashMap.put(Topics.TOPIC_NAME, off_topic_name);
                hashMap.put(Topics.TOPIC_DESCRIPTION, off_topic_views);


                list.add(hashMap);
            }while(offTopicCursor.moveToNext());
            offTopicCursor.close();
            db.close();
        }
        return list;
    }

    /**
     * True when at least one alarm row has this topic id; only the row count of the cursor is
     * used.
     */
    public boolean selectAlarmCheck(int topic_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query(Alarm.TABLE_NAME, new String[]{Alarm.TOPIC_ID},Alarm.TOPIC_ID + "=" + topic_id, null, null, null, null, null);
        boolean exists = (c.getCount() > 0);
        if(!exists){
            c.close();
            return false;
        }else{
            c.close();
            db.close();
            return true;
        }
    }

    public long retrievelast(){
        SQLiteDatabase db= this.getReadableDatabase();
        // Sorting by _id descending with a limit of 1 picks the most recently inserted alarm. With
        // rows _id 1, 2 and 3 holding request codes 10, 11 and 12, it returns 12.
        Cursor cursor= db.query(DataBase.Alarm.TABLE_NAME, new String[]{DataBase.Alarm.ALARM_REQUEST_CODE},null,null,null,null, "_id DESC","1");
        if(cursor!=null){
            cursor.moveToFirst();

        }
        long lastRequestCode;
        try {
            assert cursor != null;
            lastRequestCode=cursor.getInt(cursor.getColumnIndex(Alarm.ALARM_REQUEST_CODE));
            cursor.close();
            db.close();
        }
        catch (CursorIndexOutOfBoundsException e){
            // no alarm stored yet
            lastRequestCode=0;
            cursor.close();
            db.close();
        }

        return lastRequestCode;
    }

    /**
     * Stores the time as given, in milliseconds as getAllAlarms formats it, next to the request
     * code and topic id. Returns the new row id, or -1 on failure.
     */
    public int insert(String name,long time,int request_code,int topic_id){

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentvalues = new ContentValues();
        contentvalues.put(Alarm.ALARM_NAME, name);
        contentvalues.put(Alarm.ALARM_TIME_HOUR, time);
        contentvalues.put(Alarm.ALARM_REQUEST_CODE, request_code);
        contentvalues.put(Alarm.TOPIC_ID, topic_id);
        long insertcheck = db.insert(Alarm.TABLE_NAME,null,contentvalues);
        db.close();
        return (int)insertcheck;
    }

    /**
     * Each alarm's stored millisecond time becomes a "dd MMM yyyy HH:mm:ss" string in the device's
     * default time zone and locale; with UTC, a time of 0 reads "01 Jan 1970 00:00:00". The other
     * columns come back as decimal strings.
     */
    public ArrayList<HashMap<String,String>> getAllAlarms(Context c){
        SQLiteDatabase db= this.getReadableDatabase();
        Cursor projectCursor= db.query(Alarm.TABLE_NAME, new String[]{Alarm._ID,Alarm.ALARM_NAME,Alarm.ALARM_TIME_HOUR,Alarm.ALARM_REQUEST_CODE,Alarm.TOPIC_ID},null,null,null,null,null,null);
        ArrayList<HashMap<String, String>> list = null;
        if(projectCursor!=null){
            projectCursor.moveToFirst();
            list = new ArrayList<HashMap<String, String>>();
            projectCursor.moveToFirst();
            do{
                insert_id =projectCursor.getLong(projectCursor.getColumnIndex(Alarm._ID));
                alarm_name =projectCursor.getString(projectCursor.getColumnIndex(Alarm.ALARM_NAME));
                time =projectCursor.getLong(projectCursor.getColumnIndex(Alarm.ALARM_TIME_HOUR));
                topic_id=projectCursor.getInt(projectCursor.getColumnIndex(Alarm.TOPIC_ID));
                request_code=projectCursor.getInt(projectCursor.getColumnIndex(Alarm.ALARM_REQUEST_CODE));

                Calendar c1 = Calendar.getInstance();
                c1.setTimeInMillis(time);
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");

                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put(Alarm._ID, String.valueOf(insert_id));
                hashMap.put(Alarm.ALARM_NAME, alarm_name);
                hashMap.put(Alarm.ALARM_TIME_HOUR, String.valueOf(sdf.format(c1.getTime())));
                hashMap.put(Alarm.ALARM_REQUEST_CODE, String.valueOf(request_code));
                hashMap.put(Alarm.TOPIC_ID, String.valueOf(topic_id));

                list.add(hashMap);
            }while(projectCursor.moveToNext());
            projectCursor.close();
            db.close();
        }
        return list;
    }

    /**
     * Only the time column is written, on rows whose request code matches; name and topic_id are
     * not stored. Returns the number of rows updated, which is 0 when no alarm has that code.
     */
    public int editinsert(String name,long time,int request_code,int topic_id){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues newvalues = new ContentValues();
        newvalues.put(Alarm.ALARM_TIME_HOUR, time);
        long updatecheck = db.update(Alarm.TABLE_NAME,newvalues,Alarm.ALARM_REQUEST_CODE+"="+request_code,null);
        db.close();
        return (int)updatecheck;
    }

    /**
     * Removes every alarm row with this request code and returns how many were deleted.
     */
    public int delete(int request_code){
        SQLiteDatabase db = this.getWritableDatabase();
        long deletecheck = db.delete(Alarm.TABLE_NAME,Alarm.ALARM_REQUEST_CODE+"="+request_code,null);
        db.close();
        return (int)deletecheck;
    }

    /**
     * The favourite table has no UNIQUE constraint, so this lookup is how a caller tells whether a
     * topic is already saved before calling insertFav.
     */
    public boolean selectFav(int topic_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query(Favouritetrack.TABLE_NAME, new String[]{Favouritetrack.FAVOURITE_TOPIC_ID},Favouritetrack.FAVOURITE_TOPIC_ID + "=" + topic_id, null, null, null, null, null);
        boolean exists = (c.getCount() > 0);
        if(!exists){
            c.close();
            return false;
        }else{
            c.close();
            db.close();
            return true;
        }
    }

    /**
     * input_query is stored in the parent_content column. Returns the new row id, or -1 on
     * failure.
     */
    public int insertFav(String topicname,int topic_id,String input_query){

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentvalues = new ContentValues();
        contentvalues.put(Favouritetrack.FAVOURITE_TOPIC_ID, topic_id);
        contentvalues.put(Favouritetrack.FAVOURITE_TOPIC_NAME, topicname);
        contentvalues.put(Favouritetrack.FAVOURITE_PARENT_CONTENT, input_query);

        long fav_insertcheck = db.insert(Favouritetrack.TABLE_NAME,null,contentvalues);
        db.close();
        return (int)fav_insertcheck;
    }

    /**
     * Rows match on topic id alone, and topic_name plays no part in the where clause. The count
     * can exceed 1 when the same topic was inserted more than once.
     */
    public int deletefav(String topic_name,int topic_id){
        SQLiteDatabase db = this.getWritableDatabase();
        long deletecheck = db.delete(Favouritetrack.TABLE_NAME,Favouritetrack.FAVOURITE_TOPIC_ID+"="+topic_id,null);
        db.close();
        return (int)deletecheck;
    }

    public ArrayList<HashMap<String,String>> getallFavourite(Context c){
        SQLiteDatabase db= this.getReadableDatabase();
        Cursor favcursor= db.query(DataBase.Favouritetrack.TABLE_NAME, new String[]{Favouritetrack._ID,Favouritetrack.FAVOURITE_TOPIC_ID,Favouritetrack.FAVOURITE_TOPIC_NAME,Favouritetrack.FAVOURITE_PARENT_CONTENT},null,null,null,null,null);
        ArrayList<HashMap<String, String>> list = null;
        if(favcursor!=null){
            favcursor.moveToFirst();
            list = new ArrayList<HashMap<String, String>>();
            favcursor.moveToFirst();
            do{
                favourite_insert_id =favcursor.getLong(favcursor.getColumnIndex(Favouritetrack._ID));
                favourite_name =favcursor.getString(favcursor.getColumnIndex(Favouritetrack.FAVOURITE_TOPIC_NAME));
                favourite_id=favcursor.getInt(favcursor.getColumnIndex(Favouritetrack.FAVOURITE_TOPIC_ID));
                favourite_content =favcursor.getString(favcursor.getColumnIndex(Favouritetrack.FAVOURITE_PARENT_CONTENT));

                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put(Favouritetrack._ID, String.valueOf(favourite_insert_id));
                hashMap.put(Favouritetrack.FAVOURITE_TOPIC_NAME, favourite_name);
                hashMap.put(Favouritetrack.FAVOURITE_TOPIC_ID, String.valueOf(favourite_id));
                hashMap.put(Favouritetrack.FAVOURITE_PARENT_CONTENT, favourite_content);

                list.add(hashMap);
            }while(favcursor.moveToNext());
            favcursor.close();
            db.close();
        }
        return list;
    }

    /**
     * Uses the same row-to-map loop as the other getAll methods with no filter, returning each
     * history entry's row id, topic name and topic id as strings.
     */
    public ArrayList<HashMap<String,String>> getAllHistory(Context c){
        SQLiteDatabase db= this.getReadableDatabase();
        Cursor historycursor= db.query(DataBase.Historytrack.TABLE_NAME, new String[]{Historytrack._ID,Historytrack.HISTORY_TOPIC_ID,Historytrack.HISTORY_TOPIC_NAME},null,null,null,null,null,null);
        ArrayList<HashMap<String, String>> list = null;
        if(historycursor!=null){
            historycursor.moveToFirst();
            list = new ArrayList<HashMap<String, String>>();
            historycursor.moveToFirst();
            do{
                history_insert_id =historycursor.getLong(historycursor.getColumnIndex(Historytrack._ID));
                history_name =historycursor.getString(historycursor.getColumnIndex(Historytrack.HISTORY_TOPIC_NAME));
                history_id=historycursor.getInt(historycursor.getColumnIndex(Historytrack.HISTORY_TOPIC_ID));

                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put(Historytrack._ID, String.valueOf(history_insert_id));
                hashMap.put(Historytrack.HISTORY_TOPIC_NAME, history_name);
                hashMap.put(Historytrack.HISTORY_TOPIC_ID, String.valueOf(history_id));

                list.add(hashMap);
            }while(historycursor.moveToNext());
            historycursor.close();
            db.close();
        }
        return list;
    }

    /**
     * Empties the history table but keeps its schema, unlike the DROP statements used in
     * onUpgrade.
     */
    public void setSqlDeleteHistory(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from history" );
        db.close();
    }

    /**
     * id is a topic id, matched against the history topic_id column rather than the row's _id.
     */
    public int deleteHistory(int id){
        SQLiteDatabase db = this.getWritableDatabase();
        long deletecheck = db.delete(Historytrack.TABLE_NAME,Historytrack.HISTORY_TOPIC_ID+"="+id,null);
        db.close();
        return (int)deletecheck;
    }

    public int insertHistory(String topicname,int topic_id){

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentvalues = new ContentValues();
        contentvalues.put(Historytrack.HISTORY_TOPIC_ID, topic_id);
        contentvalues.put(Historytrack.HISTORY_TOPIC_NAME, topicname);

        long history_insertcheck = db.insert(Historytrack.TABLE_NAME,null,contentvalues);
        db.close();
        return (int)history_insertcheck;
    }

    /**
     * Writes one quiz row. KEY_ID is left out so AUTOINCREMENT assigns it.
     */
    public void saveApptitudeQuestion(Question question) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(Quiz.KEY_ANSWER, question.getANSWER()); // Answer
        values.put(Quiz.KEY_TOPIC_ID, question.getTopic_ID()); // topic id
        values.put(Quiz.KEY_QUES, question.getQUESTION()); // question
        values.put(Quiz.KEY_OPTB, question.getOPTB()); // option B
        values.put(Quiz.KEY_OPTC, question.getOPTC()); // option C
        values.put(Quiz.KEY_OPTA, question.getOPTA()); // option A
        values.put(Quiz.KEY_OPTD, question.getOPTD()); // option D

        db.insert(DataBase.Quiz.TABLE_NAME, null, values);
    }

    /**
     * Reads the whole Question table. When moveToFirst finds no row, the loop is skipped and an
     * empty list is returned.
     */
    public List<Question> getAllQuestions() {
        List<Question> quesList = new ArrayList<Question>();
        String selectQuery = "SELECT  * FROM "+ DataBase.Quiz.TABLE_NAME;
        SQLiteDatabase db =getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Question quest = new Question();
                // The indexes follow the column order of SQL_CREATE_Question_TABLE, since SELECT *
                // returns columns in table order.
                quest.setID(cursor.getInt(0));
                quest.setTopic_ID(cursor.getString(1));
                quest.setQUESTION(cursor.getString(2));
                quest.setOPTA(cursor.getString(3));
                quest.setOPTB(cursor.getString(4));
                quest.setOPTC(cursor.getString(5));
                quest.setOPTD(cursor.getString(6));
                quest.setANSWER(cursor.getString(7));
                quesList.add(quest);
            } while (cursor.moveToNext());

        }
        cursor.close();
        return quesList;
    }

    /**
     * Counts quiz rows by loading all of them into a cursor. QuestionCount gets the same number
     * through count(*) without reading the rows.
     */
    public int rowcount() {
        int row = 0;
        String selectQuery = "SELECT  * FROM " + DataBase.Quiz.TABLE_NAME;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        row = cursor.getCount();
        cursor.close();
        return row;
    }

    public int QuestionCount()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        String count = "SELECT count(*) FROM Question";
        Cursor mcursor = db.rawQuery(count, null);
        mcursor.moveToFirst();
        int icount = mcursor.getInt(0);
        mcursor.close();
        return icount;
    }

    /**
     * A null where clause deletes every question row, and the number of deleted rows is discarded.
     */
    public void deleteQuestion(){
        SQLiteDatabase db = this.getReadableDatabase();
        db.delete(Quiz.TABLE_NAME,null,null);
    }

}
