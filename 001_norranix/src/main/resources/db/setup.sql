-- Run at every start, after Hibernate has updated the schema; each statement may run again.
-- Statements end with $$.

-- The last id given out for each key of UniqueLongIdGenerator (table name _ column name).
CREATE TABLE IF NOT EXISTS OJB_SEQUENCE_TBL (
	SEQUENCE_KEY VARCHAR(150) NOT NULL PRIMARY KEY,
	LAST_ID BIGINT NOT NULL
) ENGINE=InnoDB$$

-- The next id for the key: one above both the last id given out and any id the table already holds.
CREATE OR REPLACE PROCEDURE OJB_NEXTVAL_PROC(IN tableName VARCHAR(100), IN columnName VARCHAR(100),
		IN sequenceKey VARCHAR(150), OUT nextId BIGINT)
BEGIN
	DECLARE lastId BIGINT DEFAULT NULL;
	SET @ojbMaxId = 0;
	SET @ojbSql = CONCAT('SELECT IFNULL(MAX(`', REPLACE(columnName, '`', ''), '`), 0) INTO @ojbMaxId FROM `', REPLACE(tableName, '`', ''), '`');
	PREPARE ojbStatement FROM @ojbSql;
	EXECUTE ojbStatement;
	DEALLOCATE PREPARE ojbStatement;
	INSERT IGNORE INTO OJB_SEQUENCE_TBL (SEQUENCE_KEY, LAST_ID) VALUES (sequenceKey, 0);
	SELECT LAST_ID INTO lastId FROM OJB_SEQUENCE_TBL WHERE SEQUENCE_KEY = sequenceKey FOR UPDATE;
	SET nextId = GREATEST(lastId, @ojbMaxId) + 1;
	UPDATE OJB_SEQUENCE_TBL SET LAST_ID = nextId WHERE SEQUENCE_KEY = sequenceKey;
END$$
