/*
 * Hibernate identifier generator that fetches each new id from the OJB_NEXTVAL_PROC stored
 * procedure. Hibernate first calls configure with an entity's @GenericGenerator parameters, which
 * stores tableName and columnName. It then calls generate for each insert; generate passes both
 * names and their underscore join to the procedure and returns the procedure's BIGINT out value.
 */
package app.norranix.common.bo;

import java.io.Serializable;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.hibernate.HibernateException;
import org.hibernate.MappingException;
import org.hibernate.dialect.Dialect;
import org.hibernate.engine.spi.SessionImplementor;
import org.hibernate.id.Configurable;
import org.hibernate.id.IdentifierGenerator;
import org.hibernate.type.Type;

public class UniqueLongIdGenerator implements IdentifierGenerator, Configurable {
	private static final Logger logger = Logger.getLogger(UniqueLongIdGenerator.class);
	private String tableName;
	private String columnName;

	public UniqueLongIdGenerator() {
	}

	@Override
	public Serializable generate(SessionImplementor session, Object object) throws HibernateException {

		Long out_long = -1L;
		CallableStatement cs = null;
		try {
			// Next id comes from a stored procedure keyed by table and column
			String sqlcmd = "{call OJB_NEXTVAL_PROC( ?, ?, ?, ?)}";
			// Uses the session's own JDBC connection and leaves it open; only the statement is
			// closed below.
			Connection conn = session.connection();
			cs = conn.prepareCall(sqlcmd);
			cs.setString(1, tableName);
			cs.setString(2, columnName);
			// For tableName STATE_TBL and columnName STATE_ID this sends STATE_TBL_STATE_ID.
			cs.setString(3, tableName + "_" + columnName);
			cs.registerOutParameter(4, Types.BIGINT);
			cs.execute();

			out_long = cs.getLong(4);
			return out_long;

		} catch (SQLException e) {
			logger.error("UhOh, " + e);
			// SQL failures propagate as HibernateException, so the entity gets no id and the save
			// fails.
			throw new HibernateException(e.getMessage(), e.fillInStackTrace());
		} finally {
			if (cs != null) {
				try {
					// Errors while closing are only logged, so they never replace the returned id
					// or the exception already being thrown.
					cs.close();
				} catch (SQLException e) {
					logger.error("UhOh, " + e);
				}
			}
		}
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public void configure(Type type, Properties props, Dialect dialect) throws MappingException {
		this.setTableName(props.getProperty("tableName"));
		this.setColumnName(props.getProperty("columnName"));
	}

}
