/*
 * JPA entity for NOTICE_ROLE_MAPPING_TBL: each row ties one SocietyNoticeBO to one UserRoleBO, so
 * a notice linked to several roles has one row per role. Both sides load eagerly with the mapping,
 * and the id comes from the shared custom generator.
 */
package app.norranix.event.bo;

import app.norranix.user.bo.UserRoleBO;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

@Entity
@Table(name = "NOTICE_ROLE_MAPPING_TBL")
public class NoticeRoleMappingBO implements Serializable {
	private static final long	serialVersionUID	= 1L;
	/**
	 * Filled at insert by the custom strategy, which receives this table and column name as
	 * parameters.
	 */
	@Id
	@Column(name = "NOTICE_ROLE_MAPPING_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = {
		@Parameter(name = "tableName", value = "NOTICE_ROLE_MAPPING_TBL"), @Parameter(name = "columnName", value = "NOTICE_ROLE_MAPPING_ID") })
	private Long				noticeRoleMappingId;

	/**
	 * This side owns the NOTICE_ID foreign key, and it is fetched eagerly. Reading a mapping
	 * therefore also reads its notice.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "NOTICE_ID")
	private SocietyNoticeBO noticeBO;

	/**
	 * Owns the ROLE_ID foreign key, and it is also eager, so the role loads together with each
	 * mapping row.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "ROLE_ID")
	private UserRoleBO userRoleBO;

	public Long getNoticeRoleMappingId() {
		return noticeRoleMappingId;
	}

	public void setNoticeRoleMappingId(Long noticeRoleMappingId) {
		this.noticeRoleMappingId = noticeRoleMappingId;
	}

	public SocietyNoticeBO getNoticeBO() {
		return noticeBO;
	}

	public void setNoticeBO(SocietyNoticeBO noticeBO) {
		this.noticeBO = noticeBO;
	}

	public UserRoleBO getUserRoleBO() {
		return userRoleBO;
	}

	public void setUserRoleBO(UserRoleBO userRoleBO) {
		this.userRoleBO = userRoleBO;
	}
	
	

}
