/*
 * Every field starts as "" or 0, so an unset filter reads as empty rather than null. Names and
 * codes are set separately and never checked against each other. Many getters are aliases that
 * return the same code under different names. Equality compares the codes, the keyword and the
 * time, but ignores the names and the result count.
 */
package brivonix.com.cn.search.history;

import java.io.Serializable;

/**
 * One job search: each filter as display name and code, when it was made and how many posts it found.
 * The result list reads the codes as its filters (region = city, no company scale in the form).
 */
public class SearchCondition implements Serializable {
	/**
	 * equals calls equals on these fields, so they must stay non-null; the "" defaults hold that
	 * until a setter is given null.
	 */
	private String keyword = "";
	private String industryName = "", industryCode = "";
	private String categoryName = "", categoryCode = "";
	private String cityName = "", cityCode = "";
	private String experienceName = "", experienceCode = "";
	private String salaryName = "", salaryCode = "";
	private String degreeName = "", degreeCode = "";
	private long addTime;
	private int resultCount;

	public String getKeyword() { return keyword; }
	public void setKeyword(String keyword) { this.keyword = keyword; }
	public String getIndustryName() { return industryName; }
	public void setIndustryName(String industryName) { this.industryName = industryName; }
	public String getIndustryCode() { return industryCode; }
	public void setIndustryCode(String industryCode) { this.industryCode = industryCode; }
	public String getCategoryName() { return categoryName; }
	public void setCategoryName(String categoryName) { this.categoryName = categoryName; }
	public String getCategoryCode() { return categoryCode; }
	public void setCategoryCode(String categoryCode) { this.categoryCode = categoryCode; }
	public String getCityName() { return cityName; }
	public void setCityName(String cityName) { this.cityName = cityName; }
	/**
	 * cityCode has no getter of its own; it is read back through getRegion and getCityId.
	 */
	public void setCityCode(String cityCode) { this.cityCode = cityCode; }
	public String getExperienceName() { return experienceName; }
	public void setExperienceName(String experienceName) { this.experienceName = experienceName; }
	public String getExperienceCode() { return experienceCode; }
	public void setExperienceCode(String experienceCode) { this.experienceCode = experienceCode; }
	public String getSalaryName() { return salaryName; }
	public void setSalaryName(String salaryName) { this.salaryName = salaryName; }
	public String getSalaryCode() { return salaryCode; }
	public void setSalaryCode(String salaryCode) { this.salaryCode = salaryCode; }
	public String getDegreeName() { return degreeName; }
	public void setDegreeName(String degreeName) { this.degreeName = degreeName; }
	public String getDegreeCode() { return degreeCode; }
	public void setDegreeCode(String degreeCode) { this.degreeCode = degreeCode; }
	public void setAddTime(long addTime) { this.addTime = addTime; }
	public int getResultCount() { return resultCount; }
	public void setResultCount(int resultCount) { this.resultCount = resultCount; }

	/**
	 * Each pair below returns one code under two names, so after setCityCode("010") both getRegion
	 * and getCityId give "010".
	 */
	public String getCategory() { return categoryCode; }
	public String getCategoryId() { return categoryCode; }
	public String getRegion() { return cityCode; }
	public String getCityId() { return cityCode; }
	public String getDegree() { return degreeCode; }
	public String getDegreeId() { return degreeCode; }
	public String getExperience() { return experienceCode; }
	public String getExperienceId() { return experienceCode; }
	public String getSalary() { return salaryCode; }
	public String getSalaryId() { return salaryCode; }
	/**
	 * Both scale getters return a fixed "", so every condition reports its scale as unset.
	 */
	public String getScale() { return ""; }
	public String getScaleId() { return ""; }
	/**
	 * Returns addTime, the value given to setAddTime; nothing here fills it in automatically.
	 */
	public long getSearchTime() { return addTime; }

	/** The same search made at the same time: every code, the keyword and the time agree. */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof SearchCondition))
			return false;
		SearchCondition s = (SearchCondition) o;
		// Names and resultCount are left out, so two searches at the same addTime with the same
		// codes and keyword match even if one found 10 posts and the other 12.
		return keyword.equals(s.keyword) && industryCode.equals(s.industryCode) && categoryCode.equals(s.categoryCode)
				&& cityCode.equals(s.cityCode) && experienceCode.equals(s.experienceCode)
				&& salaryCode.equals(s.salaryCode) && degreeCode.equals(s.degreeCode) && addTime == s.addTime;
	}
}
