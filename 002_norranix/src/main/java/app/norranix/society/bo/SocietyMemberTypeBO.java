/*
 * Maps SOCIETY_MEMBER_TYPE_TBL as a lookup entity that pairs a generated id with a member type
 * name, exposed through plain accessors.
 */
package app.norranix.society.bo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

@Entity
@Table(name = "SOCIETY_MEMBER_TYPE_TBL")
public class SocietyMemberTypeBO implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Hibernate fills this on persist through the generator class named in strategy, which
	 * receives this table and column. New instances keep it null until saved.
	 */
	@Id
	@Column(name = "SOCIETY_MEMBER_TYPE_ID")	
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator",
		parameters = {
				@Parameter(name = "tableName", value = "SOCIETY_MEMBER_TYPE_TBL"),
				@Parameter(name = "columnName", value = "SOCIETY_MEMBER_TYPE_ID")
		})	
	private Long societyMemberTypeId;
	
	/**
	 * This mapping sets no uniqueness or length rule for the name, so it does not block duplicate
	 * names.
	 */
	@Column(name = "SOCIETY_MEMBER_TYPE_NAME")
	private String societyMemberTypeName;

	public Long getSocietyMemberTypeId() {
		return societyMemberTypeId;
	}

	public void setSocietyMemberTypeId(Long societyMemberTypeId) {
		this.societyMemberTypeId = societyMemberTypeId;
	}

	public String getSocietyMemberTypeName() {
		return societyMemberTypeName;
	}

	public void setSocietyMemberTypeName(String societyMemberTypeName) {
		this.societyMemberTypeName = societyMemberTypeName;
	}	
}
