-- Esquema que usa clEstructuraFinanciera.GuardaDatos. Se puede cargar más de una vez.

CREATE TABLE IF NOT EXISTS ORGANISMO (
	id_organismo integer PRIMARY KEY,
	cod_telralin text
);

CREATE TABLE IF NOT EXISTS ESTRUCTURAFINANCIERA (
	id_organismo integer,
	cod_telralin text,
	cod_organismo text,
	anho integer,
	cod_unidad_administ text,
	cod_unidad_ejecutora text,
	nombre_unidad_administ varchar(88),
	nombre_unidad_ejecutora varchar(88),
	cod_pagadora text,
	tipo_unidad text,
	vigente_UA text,
	vigente_UE text
);

CREATE TABLE IF NOT EXISTS UNIDAD_ADMINISTRADORA (
	id_organismo integer,
	anho integer,
	cod_unidad_administ text,
	nombre_unidad_administ varchar(88)
);

CREATE TABLE IF NOT EXISTS UNIDAD_EJECUTORA (
	id_organismo integer,
	anho integer,
	cod_unidad_administ text,
	cod_unidad_ejecutora text,
	nombre_unidad_ejecutora varchar(88)
);

-- Registra las unidades administradoras distintas del organismo y año; devuelve cuántas.
CREATE OR REPLACE FUNCTION registro_unidad_administradora (p_id_organismo integer, p_anho integer) RETURNS integer AS $$
DECLARE
	registradas integer;
BEGIN
	DELETE FROM UNIDAD_ADMINISTRADORA WHERE id_organismo = p_id_organismo AND anho = p_anho;
	INSERT INTO UNIDAD_ADMINISTRADORA (id_organismo, anho, cod_unidad_administ, nombre_unidad_administ)
		SELECT DISTINCT id_organismo, anho, cod_unidad_administ, nombre_unidad_administ
		FROM ESTRUCTURAFINANCIERA WHERE id_organismo = p_id_organismo AND anho = p_anho;
	GET DIAGNOSTICS registradas = ROW_COUNT;
	RETURN registradas;
END;
$$ LANGUAGE plpgsql;

-- Registra las unidades ejecutoras distintas del organismo y año; devuelve cuántas.
CREATE OR REPLACE FUNCTION registro_unidad_ejecutora (p_id_organismo integer, p_anho integer) RETURNS integer AS $$
DECLARE
	registradas integer;
BEGIN
	DELETE FROM UNIDAD_EJECUTORA WHERE id_organismo = p_id_organismo AND anho = p_anho;
	INSERT INTO UNIDAD_EJECUTORA (id_organismo, anho, cod_unidad_administ, cod_unidad_ejecutora, nombre_unidad_ejecutora)
		SELECT DISTINCT id_organismo, anho, cod_unidad_administ, cod_unidad_ejecutora, nombre_unidad_ejecutora
		FROM ESTRUCTURAFINANCIERA WHERE id_organismo = p_id_organismo AND anho = p_anho;
	GET DIAGNOSTICS registradas = ROW_COUNT;
	RETURN registradas;
END;
$$ LANGUAGE plpgsql;
