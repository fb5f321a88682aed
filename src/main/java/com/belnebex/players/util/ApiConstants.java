/*
 * Holds the string keys used to build form posts and read JSON answers, plus the relative paths
 * that postRequest appends to the base_url string. Several values repeat across groups
 * ("app_name", "refer_code", "count", "amount"), so a key constant and its list-row counterpart
 * name the same JSON field. Changing a value here changes what every caller sends or reads, so it
 * has to match the server.
 */
package com.belnebex.players.util;

/**
 * Keys of the server's JSON answers and form fields, and the server calls as paths relative to
 * the server address (the base_url string).
 */
public class ApiConstants {
    // Keys of answers and form fields
    public static final String USER_ID = "user_id";
    public static final String USER_NAME = "user_name";
    public static final String COMPANY_NAME = "company_name";
    public static final String REFER_CODE = "refer_code";
    /**
     * Callers compare this field with the string "true"; getString turns a JSON boolean true into
     * "true" as well, so either form of answer passes.
     */
    public static final String STATUS = "status";
    /**
     * On login this holds the object saved whole as the user details; on task assignment it holds
     * the task type string.
     */
    public static final String DATA = "data";
    public static final String MESSAGE = "message";
    public static final String TOTAL_EARNING = "total_earning";
    public static final String EARNING = "earning";
    public static final String REFERRAL = "referral";
    public static final String PAYTM = "paytm";
    public static final String WITHDRAWN = "withdrawn";
    public static final String PENDING = "pending";
    public static final String BONUS = "bonus";
    public static final String FLAG = "flag";
    public static final String COUNT = "count";
    public static final String RECHARGE_MOBILE_NO = "recharge_mobile_no";
    public static final String AMOUNT = "amount";
    public static final String OPERATOR = "operator";
    public static final String APP_NAME = "app_name";
    public static final String APP = "app";
    public static final String MOBILE = "mobile";
    public static final String DESCRIPTION = "description";
    public static final String PAYMENT_TYPE = "payment_type";
    public static final String MOBILE_NO = "mobile_no";
    public static final String TASK = "task";
    public static final String TYPE_TASK = "type_task";
    public static final String ITEM = "item";

    // Keys of list rows
    public static final String KEY_NOTIFICATION = "notification";
    public static final String KEY_APP_NAME = "app_name";
    public static final String KEY_REFER_CODE = "refer_code";
    public static final String KEY_NAME = "name";
    public static final String KEY_COUNT = "count";
    public static final String KEY_TITLE = "title";
    public static final String KEY_AMOUNT = "amount";
    public static final String KEY_DATE = "date";

    // Server calls
    public static final String LOGIN_URL = "Android/Login";
    public static final String TASK_ASSIGN_URL = "Android/AssignTask";
    public static final String ADD_EARNING_URL = "Android/AddEarning";
    public static final String RECHARGE_URL = "Android/Recharge";
    public static final String GET_APPS = "Android/GetApps";
    public static final String TRANSFER_EARNING = "Android/TransferEarning";
    public static final String GET_GROUPS = "Android/GetGroups";
    public static final String HOW_TO_USE = "Android/HowToUse";
    public static final String WHATSAPP_NUMBER_URL = "Android/WhatsAppNumber";
    public static final String GET_NOTIFICATIONS = "Android/GetNotifications";
    public static final String WALLET_HISTORY_URL = "Android/WalletHistory";
    public static final String PAYTM_REQUEST_URL = "Android/PaytmRequest";
}
