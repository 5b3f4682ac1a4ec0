package brivonix.com.cn.data.search;

/** The search form's name for the one search condition that the result list reads. */
public class SearchCondition extends brivonix.com.cn.search.history.SearchCondition {
}
