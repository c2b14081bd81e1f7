/*
 * Persistent entity for the LETTER_CIRCULER_CATEGORY_TBL table, holding a generated Long id and a
 * category name behind plain accessors that do no checks.
 */
package app.norranix.admin.bo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "LETTER_CIRCULER_CATEGORY_TBL")
public class LetterCirculerCategory implements Serializable{

   private static final long serialVersionUID = 1L;
   
   /**
    * The id is filled on insert by the UniqueLongIdGenerator strategy, which is handed this table
    * and column name as parameters.
    */
   @Id
   @Column(name = "LETTER_CIRCULER_CATEGORY_ID")
   @GeneratedValue(generator="MyCustomGenerator")
   @GenericGenerator(name="MyCustomGenerator", strategy="app.norranix.common.bo.UniqueLongIdGenerator",
      parameters = {@org.hibernate.annotations.Parameter(name="tableName",value="LETTER_CIRCULER_CATEGORY_TBL"),
                    @org.hibernate.annotations.Parameter(name="columnName",value="LETTER_CIRCULER_CATEGORY_ID")})
   private Long letterCirculerCategoryId;
   
   /**
    * The column is LETTER_CIRCULER_CATEGORY_NAME but the property is categoryName, so HQL queries
    * and criteria must use categoryName.
    */
   @Column(name = "LETTER_CIRCULER_CATEGORY_NAME")
   private String categoryName;
   

   /**
    * @return the letterCirculerCategoryId
    */
   public Long getLetterCirculerCategoryId() {
      return letterCirculerCategoryId;
   }

   
   /**
    * @param letterCirculerCategoryId the letterCirculerCategoryId to set
    */
   public void setLetterCirculerCategoryId(Long letterCirculerCategoryId) {
      this.letterCirculerCategoryId = letterCirculerCategoryId;
   }

   
   /**
    * @return the categoryName
    */
   public String getCategoryName() {
      return categoryName;
   }

   
   /**
    * @param categoryName the categoryName to set
    */
   public void setCategoryName(String categoryName) {
      this.categoryName = categoryName;
   }
}
