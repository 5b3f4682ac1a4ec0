package brivonix.com.cn.entity;

import java.io.Serializable;

/**
 * Read-only job-seeker post record, Serializable so it can travel in intents and saved state. Most
 * values come in pairs: a display name with its code, for education, city, working years, salary,
 * category and content. Callers show the names and send the codes. Only userId can be changed from
 * outside, with setUserId.
 */
public class PostEntity implements Serializable {
	String id;
	String userId;
	String name;
	String education;
	String educationCode;
	String age;
	String liveCity;
	String liveCityCode;
	String workingYear;
	String workingYearCode;
	String salary;
	String salaryCode;
	String workCategory;
	String workCategoryCode;
	String workingContent;
	String workingContentCode;
	String experience;
	String email;

	/**
	 * FindConnectionsAdapter reads userId "-100" and "-1000" as section rows, so this setter can
	 * turn an entity into such a row. For items in that list, userId must not be null.
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getId() {
		return id;
	}

	public String getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public String getEducation() {
		return education;
	}

	public String getEducationCode() {
		return educationCode;
	}

	public String getAge() {
		return age;
	}

	public String getLiveCity() {
		return liveCity;
	}

	public String getLiveCityCode() {
		return liveCityCode;
	}

	public String getWorkingYear() {
		return workingYear;
	}

	public String getWorkingYearCode() {
		return workingYearCode;
	}

	public String getSalary() {
		return salary;
	}

	public String getSalaryCode() {
		return salaryCode;
	}

	public String getWorkCategory() {
		return workCategory;
	}

	public String getWorkCategoryCode() {
		return workCategoryCode;
	}

	public String getWorkingContent() {
		return workingContent;
	}

	public String getWorkingContentCode() {
		return workingContentCode;
	}

	public String getExperience() {
		return experience;
	}

	public String getEmail() {
		return email;
	}
}
